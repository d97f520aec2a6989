/*
 * Builds a batch from a JSON payload string. It fills the inherited event fields and reads a
 * priority from config into the type. It then turns each non-empty entry of the trace list inside
 * a nested object into an EventRecord named by that entry, sometimes with a random UUID suffix,
 * and removes the trace list from the nested object. A failure before parsing is only logged and
 * leaves events null.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.ConfigManager2;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventData {

    private static final String TAG = null;

    /**
     * Stays null until parseEvents sees a non-empty trace array, so callers of getEvents must
     * handle null.
     */
    private List<EventRecord> events = null;

    public EventBatch(String appId, String packageName, String name, String payload) {
        try{
            setEventName(appId);
            setCategory(name);
            setAppId(packageName);
            setTimestamp(System.currentTimeMillis());
            JSONObject paylodObject = new JSONObject(payload);
            // getJSONObject throws when the key is missing or not an object, which jumps to the
            // catch below before any record is built.
            JSONObject eventsObject = paylodObject.getJSONObject(HexDecryptUtils.decrypt(new byte []{}, 37));
            setPayload(paylodObject);
            // Looked up under the app id and the name argument with a default of 0, and stored as
            // the batch type.
            int priority = ConfigManager2.getInstance().getIntConfig(appId, name,
                    Base64DecryptUtils.decrypt(new byte []{}, 253), 0);
            setType(priority);
            // Parsing must come before stripEventsKey, which deletes the very array read here; the
            // payload set above holds this same nested object, so it loses the trace list too.
            parseEvents(eventsObject);
            stripEventsKey(eventsObject);
        }catch(Exception e){
            Logger.w(Base64DecryptUtils.decrypt(new byte []{}, 195), Base64DecryptUtils.decrypt(new byte []{}, 29)+e.toString());
        }

    }

    private void stripEventsKey(JSONObject eventsObject) {
        if(eventsObject == null){
            return;
        }
        if(eventsObject.has(EventKeys.TRACE_ID)) {
            eventsObject.remove(EventKeys.TRACE_ID);
        }
    }

    public List<EventRecord> getEvents() {
        return events;
    }


    /**
     * Replaces events only when the trace array exists and is non-empty; if every entry is empty
     * the result is an empty list, not null. Each record takes the batch's event name as category,
     * category as extra, create time as timestamp and app id as content.
     */
    public void parseEvents(JSONObject eventsObject){
        if(eventsObject == null){
            return;
        }
        try {
            JSONArray traceArray = eventsObject.optJSONArray(EventKeys.TRACE_ID);
            if(traceArray != null && traceArray.length() >0){
                ArrayList<EventRecord> eventRecords = new ArrayList<>();
                for(int i = 0;i<traceArray.length();i++) {
                    String traceId = traceArray.optString(i);
                    if(TextUtils.isEmpty(traceId)){
                        continue;
                    }
                    // An entry gets a UUID suffix only when it contains the first marker and lacks
                    // the second; the third marker picks which of two separators precedes the
                    // UUID, so names built from the same input differ on every parse.
                    if(traceId.contains(HexDecryptUtils.decrypt(new byte []{}, 155)) && !traceId.contains(HexDecryptUtils.decrypt(new byte []{}, 100))){
                        if(traceId.contains(Base64DecryptUtils.decrypt(new byte []{}, 36))) {
                            traceId += HexDecryptUtils.decrypt(new byte []{}, 76) + UUID.randomUUID().toString();
                        }else{
                            traceId += HexDecryptUtils.decrypt(new byte []{}, 242) +UUID.randomUUID().toString();
                        }
                    }
                    EventRecord recordEvent = new EventRecord();
                    recordEvent.setCategory(getEventName());
                    recordEvent.setExtra(getCategory());
                    recordEvent.setTimestamp(getCreateTime());
                    recordEvent.setContent(getAppId());
                    recordEvent.setName(traceId);
                    eventRecords.add(recordEvent);
                }
                this.events = eventRecords;
            }
        }catch (Throwable e){
            Logger.d(Base64DecryptUtils.decrypt(new byte []{}, 102), HexDecryptUtils.decrypt(new byte []{}, 215)+e.getMessage());
        }
    }
}
