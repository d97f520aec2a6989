/*
 * Opens screens for ad links. One path opens a detail screen that receives the link and title
 * inside a parcelable item. The other opens a web view screen with url, title and channel extras.
 * open forwards to openDetail with a null title. openDetail posts the launch to the main thread
 * and adds the new-task flag when the context is not an Activity. openWebPage launches right away
 * and only from an Activity context; any other context just has its url logged.
 */
package app.core.sdk.ads.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.detail.DetailActivity;
import com.braratra.WebViewActivity2;

import app.core.sdk.base.util.MainHandler;
import app.ad.agent.core.util.Logger2;

public class AdManager extends app.core.sdk.base.manager.BaseManager {

    /**
     * Returns the shared instance that the base manager's getInstance keeps for this class.
     */
    public static AdManager instance(){
        return getInstance(AdManager.class);
    }

    public void open(Context context, String str){

            openDetail(context,str,null);

    }
    public void openWebPage(Context context, String url, String title, String channel){
        // The web view is started only from an Activity, so no new-task flag is needed here.
        if(context instanceof Activity){
            Intent intent = new Intent(context, WebViewActivity2.class);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 117),url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 231),title);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 67),channel);
            context.startActivity(intent);

        }else{
            // Without an Activity the page is not opened; the url is only logged
            url = Base64DecryptUtils.decrypt(new byte[]{}, 235)+url;
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 129), url);
        }
    }


    /**
     * Returns at once; the activity starts later when the main thread runs the posted task, which
     * captures context, link and title.
     */
    public void openDetail(final Context context, final String link, final String title){
        // Start the detail screen on the main thread
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, DetailActivity.class);
                EmptyStub item = new EmptyStub();
                item.link = link;
                item.title = title;
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 186), item);
                // Starting an activity from a non-Activity context, such as an Application, needs
                // FLAG_ACTIVITY_NEW_TASK, or startActivity fails.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

}
