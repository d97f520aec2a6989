package com.kbt.bs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.sdk.callback.CDKeyDialog;
import app.sdk.callback.ResultCallback;

/**
 * A platform agent (sign-in and social service) that SocialManager loads by class name. Members carry the names
 * SocialManager calls; the comment says which of its calls uses each. Activity hooks do nothing unless overridden.
 */
public abstract class SRSE {
    /** Sets the agent up with the app, then runs {@code ready} (SocialManager adds the agent then). */
    public abstract void runWithContext(Context context, Runnable ready);

    public abstract int getPlatformId();

    public abstract boolean isInitialized();

    public abstract boolean isLoggedIn();

    /** isSupportSocialAgent. */
    public abstract boolean isPaySupported();

    /** login(platform, callback): signs in; the callback gets the user or null. */
    public abstract void setPayCallback(ResultCallback callback);

    /** login(platform, type). */
    public void onPayResult(int type, ResultCallback callback) {
    }

    /** updateUserInfo(platform, callback): the signed-in user, or null. */
    public abstract void setLoginCallback(ResultCallback callback);

    /** updateUserInfo(platform, type). */
    public void pay(ResultCallback callback, int type) {
    }

    /** openWxCustomer(url, corp, callback). */
    public abstract void login(String url, String corpId, ResultCallback callback);

    /** share(params). */
    public abstract void queryOrder(HashMap<String, String> params, ResultCallback callback);

    public abstract void logout();

    /** getLoginResult. */
    public abstract CDKeyDialog getUserInfo();

    /** getUserInfo. */
    public abstract CDKeyDialog getSessionInfo();

    /** invite(params). */
    public void submitInfo(HashMap<String, String> params, ResultCallback callback) {
    }

    /** inviteEnable. */
    public boolean isAutoExitSupported() {
        return false;
    }

    /** setUserInfo. */
    public void setExtraInfo(HashMap<String, String> info) {
    }

    /** launchMiniProgram. */
    public void reportEvent(String id, String path) {
    }

    /** openApplication. */
    public void onBackPressed() {
    }

    /** askPeopleForSomething. */
    public void requestPermissions(int requestCode, String[] permissions, String title, String message, ResultCallback callback) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigChanged(Activity activity, Configuration config) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityCreate(Activity activity, Bundle state) {
    }

    public void onActivityRestart(Activity activity) {
    }

    public void onActivityStart(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityStop(Activity activity) {
    }

    public void onActivityNewIntent(Activity activity) {
    }

    public void onActivityDestroy(Activity activity) {
    }
}
