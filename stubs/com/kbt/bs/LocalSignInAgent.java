// Stand-in for the WeChat sign-in agent (outside sign-in SDK), platform 1: signs in a local user made from the
// request (no credentials), answers the user and session, the customer-service, share, invite and friend-request
// calls with the request's own values. Named by the agent config (assets) that SocialManager reads.
package com.kbt.bs;

import android.content.Context;

import java.util.HashMap;

import app.sdk.callback.CDKeyDialog;
import app.sdk.callback.ResultCallback;

public class LocalSignInAgent extends SRSE {
    private static final int PLATFORM = 1;
    private Context context;
    private HashMap<String, String> user;

    @Override
    public void runWithContext(Context context, Runnable ready) {
        this.context = context;
        ready.run();
    }

    @Override
    public int getPlatformId() {
        return PLATFORM;
    }

    @Override
    public boolean isInitialized() {
        return context != null;
    }

    @Override
    public boolean isLoggedIn() {
        return user != null;
    }

    @Override
    public boolean isPaySupported() {
        return true;
    }

    @Override
    public void setPayCallback(ResultCallback callback) {
        user = new HashMap<>();
        user.put("platform", String.valueOf(PLATFORM));
        user.put("openId", context.getPackageName() + "." + PLATFORM);
        callback.onResult(new CDKeyDialog(user));
    }

    @Override
    public void onPayResult(int type, ResultCallback callback) {
        setPayCallback(callback); // every login type signs in the same local user
    }

    @Override
    public void pay(ResultCallback callback, int type) {
        setPayCallback(callback); // an auto-loaded user info signs the local user in
    }

    @Override
    public void setLoginCallback(ResultCallback callback) {
        callback.onResult(user == null ? null : new CDKeyDialog(user));
    }

    @Override
    public void login(String url, String corpId, ResultCallback callback) {
        HashMap<String, String> values = new HashMap<>();
        values.put("url", url);
        values.put("corpId", corpId);
        callback.onResult(new CDKeyDialog(values));
    }

    @Override
    public void queryOrder(HashMap<String, String> params, ResultCallback callback) {
        callback.onResult(new CDKeyDialog(params));
    }

    @Override
    public void submitInfo(HashMap<String, String> params, ResultCallback callback) {
        callback.onResult(new CDKeyDialog(params));
    }

    @Override
    public void requestPermissions(int requestCode, String[] permissions, String title, String message, ResultCallback callback) {
        HashMap<String, String> values = new HashMap<>();
        values.put("requestCode", String.valueOf(requestCode));
        values.put("params", String.join(",", permissions));
        values.put("title", title);
        values.put("message", message);
        callback.onResult(new CDKeyDialog(values));
    }

    @Override
    public void logout() {
        user = null;
    }

    @Override
    public CDKeyDialog getUserInfo() {
        return user == null ? null : new CDKeyDialog(user);
    }

    @Override
    public CDKeyDialog getSessionInfo() {
        return getUserInfo();
    }
}
