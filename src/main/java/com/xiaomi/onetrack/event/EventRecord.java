/*
 * Holds one queued event as plain mutable fields, with a check that its name, category and content
 * are filled in.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

public class EventRecord {
    /**
     * Values for type; a fresh record has type 0, which is TYPE_NORMAL, because the constructor
     * never sets it.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_REALTIME = 1;
    public static final int TYPE_DEBUG = 2;

    private static final String TAG = null;
    private String category;
    private String name;
    private String content;
    private String extra;
    private long timestamp;
    private int priority;
    private int type;
    /**
     * Serves as the store key: the uploader collects these ids to delete or mark records after
     * each batch.
     */
    private int id;
    /**
     * Sets three strings to empty but leaves name null, so a new record fails isValid until
     * setName gets non-empty text.
     */
    public EventRecord (){
        this.category = "";
        this.content = "";
        this.extra = "";
        this.priority = 0;
    }

    public String getExtra() {
        return this.extra;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return this.name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getCategory() {
        return this.category;
    }

    public String getContent() {
        return this.content;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * True only when name, category and content are all non-empty; extra, timestamp, type and id
     * are not checked. For example, a record with name and category set but content still ""
     * returns false.
     */
    public boolean isValid(){
        try{
            if(TextUtils.isEmpty(name)||TextUtils.isEmpty(category)||TextUtils.isEmpty(content)){
                return false;
            }
        }catch (Exception e){
            Logger.d(Base64DecryptUtils.decrypt(new byte []{}, 218), HexDecryptUtils.decrypt(new byte []{}, 49)+e.getMessage());
            return false;
        }
        return true;

    }

    public void setExtra(String extra){
        this.extra = extra;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
