/*
 * Collects nearby Wi-Fi access points from the system's most recent scan results. Each is turned
 * into an uppercased BSSID with a substring removed, a separator and the signal level, strongest
 * first and capped at maxCount. The list is built once per process behind double-checked locking
 * on a volatile field, so later calls return that same list whatever maxCount they pass. How long
 * each retrieval takes is bucketed and reported. getWifiNativeInfo is a separate pass-through to
 * the native dispatcher.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yaq.gdtadv;

public class WifiScanner {

    /**
     * Null until a retrieval either yields results or throws; after that, every caller with
     * permission receives this same list instance.
     */
    public static volatile List<String> cachedScanResults;

    public static List<String> scanWifiList(Context context, int maxCount) {
        List<String> result = null;
        boolean hasPermission = PermissionUtil.hasPermission(context);
        // Without permission null is returned even when a cached list exists.
        if (!hasPermission) return result;
        List<String> cli = cachedScanResults;
        if (cli != null) {
            return cachedScanResults;
        }
        // The field is read again inside the lock so that only one thread builds the list; threads
        // that waited get the cached one.
        synchronized (WifiScanner.class) {
            List<String> inner = WifiScanner.cachedScanResults;
            if (inner != null) {
                result = WifiScanner.cachedScanResults;
            } else {
                List<String> collected = new ArrayList<String>();
                try {
                    long begin = System.currentTimeMillis();
                    Context ctx = context;
                    String serviceName = Base64DecryptUtils.decrypt(new byte[]{}, 172);
                    WifiManager mgr = (WifiManager) ctx.getSystemService(serviceName);
                    List<ScanResult> resultsHolder = mgr.getScanResults();
                    long finish = System.currentTimeMillis();
                    long delta = finish - begin;
                    // The duration is reported before the results are checked, so empty retrievals
                    // are measured too.
                    WifiScanner.reportScanDuration((int) delta);
                    boolean empty = (resultsHolder == null) || (resultsHolder.size() == 0);
                    // Returning here skips the cache assignment, so the next call tries again.
                    if (empty) {
                        // Nothing is cached when the scan returns no results
                        return null;
                    } else {
                        ScanResultComparator comp = new ScanResultComparator();
                        Collections.sort(resultsHolder, comp);
                        int index = 0;
                        for (ScanResult sr : resultsHolder) {
                            String ssid = sr.SSID;
                            String separator = Base64DecryptUtils.decrypt(new byte[]{}, 243);
                            String mac = sr.BSSID;
                            String levelSeparator = HexDecryptUtils.decrypt(new byte[]{}, 34);
                            String rssi = String.valueOf(sr.level);
                            ssid = ssid + separator + mac + levelSeparator + rssi;
                            // The SSID-based string is only logged; the stored entry omits the
                            // SSID.
                            Logger.log(ssid, new Object[0]);

                            String bssid = sr.BSSID;
                            String removable = HexDecryptUtils.decrypt(new byte[]{}, 142);
                            // A null BSSID makes replace throw; the catch logs it and the entries
                            // gathered so far are still cached.
                            String cleaned = bssid.replace(removable, "");
                            cleaned = cleaned.toUpperCase();
                            String entrySeparator = HexDecryptUtils.decrypt(new byte[]{}, 117);
                            String levelStr = String.valueOf(sr.level);
                            String entry = cleaned + entrySeparator + levelStr;
                            collected.add(entry);
                            index = index + 1;
                            // With maxCount 0 or negative the index never equals it, so all
                            // results are kept.
                            if (index == maxCount) break;
                        }
                    }
                } catch (Exception ex) {
                    String msg = ex.getMessage();
                    String prefix = HexDecryptUtils.decrypt(new byte[]{}, 113);
                    Logger.log(prefix + msg, new Object[0]);
                }
                // Copied into a new list; an exception midway caches whatever was collected,
                // possibly an empty list, and that cached value stops any further retrieval.
                WifiScanner.cachedScanResults = new ArrayList<String>(collected);
                List<String> finalResult = WifiScanner.cachedScanResults;
                result = finalResult;
            }
        }
        return result;
    }

    // Reports scans slower than 100 ms, bucketed by 100 ms up to 1 s and by seconds above
    public static void reportScanDuration(int durationMs) {
        int threshold = 100;
        boolean slow = durationMs > threshold;
        if (!slow) return;

        int localVal;
        // 250 ms reports 2, 1000 ms reports 10, and 3500 ms reports 3 + 10 = 13, so values above
        // 10 mean whole seconds.
        if (durationMs <= 1000) {
            localVal = durationMs / 100;
        } else {
            localVal = durationMs / 1000 + 10;
        }
        ReportSender.reportWithValue(9120001, null, Integer.valueOf(localVal));
    }

    // Sorts scan results by signal level, strongest first
    public static class ScanResultComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ScanResult sr1 = (ScanResult) o1;
            ScanResult sr2 = (ScanResult) o2;
            // Negating the level difference gives descending order, so -40 dBm sorts before -70
            // dBm; levels are small enough that the subtraction cannot overflow.
            return -(sr1.level - sr2.level);
        }
    }

    public static String getWifiNativeInfo(Context context) {
        int dispatchId = 250;
        int mode = 1;
        // The result is only cast; a null context or a null result from the dispatcher is passed
        // through as is.
        return (String) gdtadv.getobjresult(dispatchId, mode, context);
    }
}
