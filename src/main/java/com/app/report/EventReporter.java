/*
 * Static helpers that send analytics events through AnalyticsFacade, using the AdManager
 * application as context. reportStartupEvent sends most codes with no parameters. For one specific
 * code it first builds a map of four config values. reportEventMap turns arbitrary values into
 * strings, and reportEventRaw passes its map straight through. Facade calls run inside try blocks
 * that print and swallow any Throwable instead of rethrowing.
 */
package com.app.report;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;
import com.tp.analytics.AnalyticsFacade;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import adkit.core.common.common.base.AdManager;

/**
 * 事件报告工具类
 */
public final class EventReporter {

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private EventReporter() {
    }

    // 报告开关状态
    private static boolean reportEnabled = false;

    /**
     * 读取报告开关状态（结果未使用）
     */
    public static void checkReportEnabled() {
        boolean enabled = reportEnabled;
    }

    /**
     * 报告启动事件
     */
    public static void reportStartupEvent(String eventCode) {
        // Declared outside the try so the later blocks can fill it.
        HashMap<String, String> eventParams;
        try {
            // 非特定事件码时直接上报
            if (!TextUtils.equals(eventCode,
                    HexDecryptUtils.decrypt(new byte[]{}, 173))) {
                // The early return skips the parameter map entirely for every non-matching code.
                AnalyticsFacade.getInstance().event(AdManager.getInstance().getApplication(), eventCode);
                return;
            }
            // The map is only created for the one matching event code.
            eventParams = new HashMap<>();
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        // 添加各种配置参数（键的解密不在异常捕获范围内）
        String key1 = HexDecryptUtils.decrypt(new byte[]{}, 3);
        // Each put has its own try. A failure returns at once, so a partly filled map is never
        // sent.
        try {
            eventParams.put(key1,
                    ConfigHelper.readValue(Base64DecryptUtils.decrypt(new byte[]{}, 197)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String key2 = Base64DecryptUtils.decrypt(new byte[]{}, 198);
        try {
            eventParams.put(key2,
                    ConfigHelper.readValue(HexDecryptUtils.decrypt(new byte[]{}, 123)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String key3 = Base64DecryptUtils.decrypt(new byte[]{}, 169);
        try {
            eventParams.put(key3,
                    ConfigHelper.readValue(Base64DecryptUtils.decrypt(new byte[]{}, 48)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String key4 = HexDecryptUtils.decrypt(new byte[]{}, 232);
        try {
            eventParams.put(key4,
                    ConfigHelper.readValue(Base64DecryptUtils.decrypt(new byte[]{}, 156)));

            // The event is sent only after all four entries are in. If two decrypted keys were
            // equal, the later put would replace the earlier value.
            AnalyticsFacade.getInstance().event(AdManager.getInstance().getApplication(), eventCode, eventParams);
        } catch (Throwable t) {
            // Errors from the last read or from the send are printed and dropped.
            t.printStackTrace();
        }
    }

    /**
     * 报告事件（带Map参数）
     */
    public static void reportEventMap(String eventName, Map<String, ?> paramMap) {
        try {
            HashMap<String, String> stringParams = new HashMap<>();

            // A null map leaves stringParams empty, and the event is still sent.
            if (paramMap != null) {
                Set<String> keySet = paramMap.keySet();
                for (String key : keySet) {
                    Object value = paramMap.get(key);
                    // String concatenation turns each value into text; for example Integer 5
                    // becomes "5" and null becomes "null".
                    stringParams.put(key, "" + value);
                }
            }
            AnalyticsFacade.getInstance().event(AdManager.getInstance().getApplication(), eventName, stringParams);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 报告事件（直接传递字符串Map）
     */
    public static void reportEventRaw(String eventName, HashMap<String, String> params) {
        try {
            // params is handed over as given, with no copying or null check.
            AnalyticsFacade.getInstance().event(AdManager.getInstance().getApplication(), eventName, params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
