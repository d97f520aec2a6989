/*
 * Holds one shared manager that configures the OneTrack analytics client and passes events to it.
 * init must run before track, because track uses the oneTrack field and only init assigns it.
 * Calling track first throws a NullPointerException. Calling init again replaces the client with a
 * new instance.
 */
package com.xiaomi.ad.common.onetrack;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.util.Map;

import AdStats.sdk.track.config.ActivityTracker;

public class OneTrackManager {

      /**
       * The field is volatile so that a thread skipping the lock in getInstance sees a fully built
       * instance.
       */
      public  volatile  static OneTrackManager instance;

      /**
       * Uses double-checked locking, so only the first callers contend for the class lock, and a
       * race between them still creates one instance.
       */
      public static  OneTrackManager getInstance() {

          if (instance == null) {
              synchronized (OneTrackManager.class) {
                  if (instance == null) {
                      instance = new OneTrackManager();
                  }
              }
          }
          return instance;
      }

    public OneTrack oneTrack;

    public void init(Context context) {

        //设置联网权限
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(),true);

        // 构造入参
        Configuration configuration = new Configuration.Builder()
                // 设置是否开启异常捕捉
                .setExceptionCatcherEnable(true)
                // 设置当前模式
                .setMode(OneTrack.Mode.SDK)
                // 设置渠道信息
                .setChannel(HexDecryptUtils.decrypt(new byte[]{}, 229))
                // 设置是否开启Activity界面自动触发onStart与onStop方法
                .setAutoTrackActivityAction(false)
                // 设置`appId`
                .setAppId(HexDecryptUtils.decrypt(new byte[]{}, 82))
                .build();
        // The application context is used so the client does not hold a reference to a
        // shorter-lived component context.
        oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);
        // 用户是否同意自定义隐私政策
        oneTrack.setCustomPrivacyPolicyAccepted(true);

        // The debug flag comes from the url field of the ActivityTracker singleton. The next two
        // calls then leave tracking enabled and test mode off.
        OneTrack.setDebugMode(ActivityTracker.getInstance().url);
        OneTrack.setDisable(false);

        OneTrack.setTestMode(false);

        MLog.i(HexDecryptUtils.decrypt( new byte[]{},35),Base64DecryptUtils.decrypt( new byte[]{},184)  );

    }


    public void track(String eventName,Map<String,Object> data) {

         // The event name and data go to the client unchanged. The name is then logged after a
         // decoded prefix.
         oneTrack.track(eventName,data);

         String temp = HexDecryptUtils.decrypt(new byte[]{}, 66) + eventName;
         MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 168), temp);
    }



}
