package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.PositionInfo;
import com.qq.e.comm.plugin.device.DeviceIdType;
import com.qq.e.comm.plugin.report.ReportParamsBuilder;
import com.qq.e.comm.plugin.core.SdkEnvironment;

import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallTimeUtil {
    public final static Map<String, Long> installTimes = new ConcurrentHashMap<String, Long>();

    public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 172);

    public static long getInstallTime(Context context, String pkg) {

        PackageManager pkm = context.getPackageManager();

        long install_time = 0;
        try {
            install_time = pkm.getPackageInfo(pkg, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return install_time;
    }

    public static JSONObject getInstallTimesJson() {
        return new JSONObject(installTimes);
    }

    public static void reportStoredInstallTimes(Context context) {
        String info = SdkEnvironment.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 79),
                HexDecryptUtils.decrypt(new byte[]{}, 220));

        try {
            JSONObject jsonObject = new JSONObject(info);
            Iterator<String> iterator = jsonObject.keys();
            String key = "";
            String value = "";
            Stack<Pair<String, Long>> installationStack = new Stack<Pair<String, Long>>();
            long installTime;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = jsonObject.optString(key);
                // 读取并上报安装时间
                installTime = getInstallTime(context, value);
                Logger.log(
                        logTag, Base64DecryptUtils.decrypt(new byte[]{}, 243),
                        new Object[]{key, value, installTime});

                installTimes.put(key, installTime);
                installationStack.push(new Pair<String, Long>(value, installTime));
            }

            scheduleInstallReports(context, installationStack);

        } catch (JSONException e) {
            Logger.log(
                    logTag,
                    Base64DecryptUtils.decrypt(new byte[]{}, 235), e);
        }
    }

    public static void reportInstallEvent(Context context, String packageName, long installTime,
                                          PositionInfo positionInfo, String uxInfo) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 137));
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), DeviceIdType.IMEI.getValue(context));
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 148), packageName);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 36), System.currentTimeMillis() + "");
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 80), installTime + "");
            String status = installTime > 0 ? Base64DecryptUtils.decrypt(new byte[]{}, 213)
                    : HexDecryptUtils.decrypt(new byte[]{}, 179);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 87), status);

            ReportParamsBuilder.report(1006, jsonObject, positionInfo, uxInfo);
        } catch (JSONException e) {
            Logger.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 8), e);
        }
    }

    public static void reportPackageEvent(Context context, String packageName,
                                          PositionInfo positionInfo, String uxInfo) {
        long installTime = getInstallTime(context, packageName);
        reportInstallEvent(context, packageName, installTime, positionInfo, uxInfo);
    }

    public static void scheduleInstallReports(final Context context, final Stack<Pair<String, Long>> stack) {
        if (stack == null || stack.empty()) {
            return;
        }

        final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (stack.empty()) {
                    executorService.shutdown();
                } else {
                    Pair<String, Long> pair = stack.pop();

                    String packageName = pair.first;
                    long installTime = pair.second;
                    reportInstallEvent(context, packageName, installTime, null, null);
                }
            }
        }, 0L, 1L, TimeUnit.SECONDS);
    }
}
