/*
 * Thin static pass-through to AnalyticsFacade. Each method forwards its arguments unchanged to one
 * facade call, adding AdManager's context (not the application object EventReporter uses) where
 * event calls need it. It covers events, page and level tracking, item, bonus, purchase and
 * payment calls, and profile sign-in and sign-out. There is no error handling, so exceptions reach
 * the caller. Only reportFirstLaunch changes its input, passing the map's keys and dropping the
 * values.
 */
package com.app.stats;

import com.tp.analytics.AnalyticsFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import adkit.core.common.common.base.AdManager;

/**
 * 统计桥接：直接调用统计SDK
 */
public final class StatsBridge {

    /**
     * 记录事件
     */
    public static void reportEvent(String label) {
        // Unlike EventReporter there is no try here, so any exception from the facade or AdManager
        // propagates.
        AnalyticsFacade.getInstance().event(AdManager.getInstance().getContext(), label);
    }

    /**
     * 记录事件（带数值）
     */
    public static void reportEventWithValue(String label, HashMap<String, String> map, int num) {
        // num goes through untouched alongside the map.
        AnalyticsFacade.getInstance().eventValue(AdManager.getInstance().getContext(), label, map, num);
    }

    /**
     * 记录事件（带Map）
     */
    public static void reportEventWithParams(String label, HashMap<String, String> map) {
        AnalyticsFacade.getInstance().event(AdManager.getInstance().getContext(), label, map);
    }

    /**
     * 记录事件（带标签值）
     */
    public static void reportEventWithLabel(String label, String labelValue) {
        // Passing a String as the third argument picks the facade's label overload, not the map
        // one.
        AnalyticsFacade.getInstance().event(AdManager.getInstance().getContext(), label, labelValue);
    }

    /**
     * 记录页面开始
     */
    public static void reportPageStart(String label) {
        // No context is passed. The start is matched to reportPageEnd by the same label.
        AnalyticsFacade.getInstance().onPageStart(label);
    }

    /**
     * 记录页面结束
     */
    public static void reportPageEnd(String label) {
        AnalyticsFacade.getInstance().onPageEnd(label);
    }

    /**
     * 记录关卡开始
     */
    public static void reportLevelStart(String label) {
        // Level start, fail and finish are matched by the level label passed to each.
        AnalyticsFacade.getInstance().startLevel(label);
    }

    /**
     * 记录关卡失败
     */
    public static void reportLevelFail(String label, String cause) {
        // cause is passed as given.
        AnalyticsFacade.getInstance().failLevel(label, cause);
    }

    /**
     * 记录关卡完成
     */
    public static void reportLevelFinish(String label, String result) {
        AnalyticsFacade.getInstance().finishLevel(label, result);
    }

    /**
     * 记录道具使用
     */
    public static void reportItemUse(String item, int value, double d) {
        // Item name, count and price-like double go through in the same order.
        AnalyticsFacade.getInstance().use(item, value, d);
    }

    /**
     * 记录奖励
     */
    public static void reportBonus(double d, int value) {
        // The argument order is double first, then int, as the facade expects.
        AnalyticsFacade.getInstance().bonus(d, value);
    }

    /**
     * 记录奖励（带详情）
     */
    public static void reportBonusDetailed(String item, int value, double d1, int value2) {
        AnalyticsFacade.getInstance().bonus(item, value, d1, value2);
    }

    /**
     * 记录购买
     */
    public static void reportPurchase(String item, int value, double d) {
        AnalyticsFacade.getInstance().buy(item, value, d);
    }

    /**
     * 记录支付
     */
    public static void reportPayment(double d1, double d2, int value) {
        // Two doubles and an int go through unchanged.
        AnalyticsFacade.getInstance().pay(d1, d2, value);
    }

    /**
     * 记录支付（带详情）
     */
    public static void reportPaymentDetailed(double d1, String label, int value, double d2, int value2) {
        AnalyticsFacade.getInstance().pay(d1, label, value, d2, value2);
    }

    /**
     * 设置玩家等级
     */
    public static void reportPlayerLevel(int level) {
        // level is forwarded without range checks.
        AnalyticsFacade.getInstance().setPlayerLevel(level);
    }

    /**
     * 记录首次启动事件
     */
    public static void reportFirstLaunch(HashMap<String, String> map) {
        // map must not be null. Only its keys are used, and the values are discarded.
        Set<String> set = map.keySet();
        ArrayList<String> list = new ArrayList<>();
        // The keys are copied into a new list, so the facade gets a list separate from the map.
        // Order follows HashMap iteration; for example, keys "a" and "b" arrive in hash order, not
        // insertion order.
        list.addAll(set);
        AnalyticsFacade.getInstance().setFirstLaunchEvent(AdManager.getInstance().getContext(), list);
    }

    /**
     * 登录用户档案
     */
    public static void signInProfile(String label) {
        AnalyticsFacade.getInstance().profileSignIn(label);
    }

    /**
     * 登录用户档案（带类型）
     */
    public static void signInProfileWithType(String label1, String label2) {
        // Both strings go to the two-argument sign-in overload in the given order.
        AnalyticsFacade.getInstance().profileSignIn(label1, label2);
    }

    /**
     * 登出用户档案
     */
    public static void signOutProfile() {
        // Sign-out takes no identifier.
        AnalyticsFacade.getInstance().profileSignOff();
    }
}
