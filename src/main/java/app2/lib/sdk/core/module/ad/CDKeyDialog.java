/*
 * Turns an AdEvent into an AdAction and records it with the Analytics library. url names the
 * action after the event, with eventId as well when it is non-empty, then adds common values
 * through executor(Action), the optional AdEventParams numbers, the event name and the from value.
 * force then sends the action to the tracker chosen by the product id, so url must run before
 * force.
 */
package app2.lib.sdk.core.module.ad;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import app2.lib.sdk.core.module.util.common.ContextHelper;
import app2.lib.sdk.core.module.util.info.ContextInfo;

public class CDKeyDialog {
    /**
     * Application context, which outlives any single activity.
     */
    public Context url;
    /**
     * Optional event id; the constructor never sets it, so it stays null until assigned.
     */
    public String appContext;
    /**
     * Product id that picks the tracker in force(AdAction).
     */
    public String force;
    public Analytics executor;
    public CDKeyDialog(Context context, String productId) {
        url = context.getApplicationContext();
        executor = Analytics.getInstance(context);
        force =productId;
    }
    /**
     * A new tracker is fetched on each call, keyed by the product id.
     */
    public void force(AdAction paramAction) {
        executor.getTracker(force).track(Base64DecryptUtils.decrypt(new byte[]{},36),paramAction);
    }
    /**
     * Adds five parameters to any action: two int or string values read from the context, the
     * package name, other context info and the current time in milliseconds.
     */
    public void executor(Action paramAction) {
        String url2 = url.getPackageName();
        paramAction.addParam(Base64DecryptUtils.decrypt(new byte[]{},227), ContextHelper.getInfo(url));
        paramAction.addParam(HexDecryptUtils.decrypt(new byte[]{},131), url2);
        paramAction.addParam(HexDecryptUtils.decrypt(new byte[]{},8), ContextInfo.getIntInfo(url));
        paramAction.addParam(Base64DecryptUtils.decrypt(new byte[]{},63), ContextInfo.getStringInfo(url));
        paramAction.addParam(Base64DecryptUtils.decrypt(new byte[]{},178), System.currentTimeMillis());
    }
    public AdAction url(final String eventId, final AdEvent event,AdEventParams worker, final String from) {
        AdAction localAdAction=null;
        // A null or empty eventId gives an action named only by the event name.
        if(android.text.TextUtils.isEmpty(eventId)) {
            localAdAction = Actions.newAdAction(event.name());
            executor(localAdAction);
        }else {
            localAdAction = Actions.newAdAction(eventId,event.name());
            executor(localAdAction);
        }
        // With null params, which AdManager always passes, the six counter fields are left out.
        if(worker!=null){

            int batchCount = worker.url;
            localAdAction.addParam(HexDecryptUtils.decrypt(new byte[]{},252), batchCount);

            int numSlots = worker.executor;
            localAdAction.addParam(Base64DecryptUtils.decrypt(new byte[]{},249), numSlots);

            int entityTypeID = worker.force;
            localAdAction.addParam(Base64DecryptUtils.decrypt(new byte[]{},85), entityTypeID);

            int fields = worker.appContext;
            localAdAction.addParam(Base64DecryptUtils.decrypt(new byte[]{},120), fields);

            int targetID = worker.retries;
            localAdAction.addParam(Base64DecryptUtils.decrypt(new byte[]{},153), targetID);

            int length= worker.batch;
            localAdAction.addParam(Base64DecryptUtils.decrypt(new byte[]{},252), length);

        }


        String str5 = event.name();
        localAdAction.addParam(HexDecryptUtils.decrypt(new byte[]{},112), str5);
        // A null or empty from is not added.
        if (!TextUtils.isEmpty(from)) {
            localAdAction.addParam(HexDecryptUtils.decrypt(new byte[]{},192), from);
        }
        return localAdAction;
    }
}
