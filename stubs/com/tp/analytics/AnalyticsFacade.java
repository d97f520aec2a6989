// Stand-in for the game-analytics SDK (outside code): a small replacement that writes each call to the log
// (tag "AnalyticsFacade") with its values, so a run or a test reads what the app reported.
package com.tp.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class AnalyticsFacade {
    public static final String TAG = "AnalyticsFacade";
    private static final AnalyticsFacade instance = new AnalyticsFacade();

    public static AnalyticsFacade getInstance() {
        return instance;
    }

    private void log(String call, Object... values) {
        StringBuilder sb = new StringBuilder(call);
        for (Object value : values) {
            sb.append(' ').append(value);
        }
        Log.i(TAG, sb.toString());
    }

    public void event(Context context, String id) {
        log("event", id);
    }

    public void event(Context context, String id, HashMap<String, String> params) {
        log("event", id, params);
    }

    public void event(Context context, String id, String label) {
        log("event", id, label);
    }

    public void eventValue(Context context, String id, HashMap<String, String> params, int value) {
        log("eventValue", id, params, value);
    }

    public void onPageStart(String page) {
        log("onPageStart", page);
    }

    public void onPageEnd(String page) {
        log("onPageEnd", page);
    }

    public void startLevel(String level) {
        log("startLevel", level);
    }

    public void failLevel(String level, String reason) {
        log("failLevel", level, reason);
    }

    public void finishLevel(String level, String score) {
        log("finishLevel", level, score);
    }

    public void use(String item, int count, double price) {
        log("use", item, count, price);
    }

    public void bonus(double coin, int source) {
        log("bonus", coin, source);
    }

    public void bonus(String item, int count, double price, int source) {
        log("bonus", item, count, price, source);
    }

    public void buy(String item, int count, double price) {
        log("buy", item, count, price);
    }

    public void pay(double money, double coin, int source) {
        log("pay", money, coin, source);
    }

    public void pay(double money, String item, int count, double price, int source) {
        log("pay", money, item, count, price, source);
    }

    public void setPlayerLevel(int level) {
        log("setPlayerLevel", level);
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
        log("setFirstLaunchEvent", events);
    }

    public void profileSignIn(String userId) {
        log("profileSignIn", userId);
    }

    public void profileSignIn(String userId, String provider) {
        log("profileSignIn", userId, provider);
    }

    public void profileSignOff() {
        log("profileSignOff");
    }
}
