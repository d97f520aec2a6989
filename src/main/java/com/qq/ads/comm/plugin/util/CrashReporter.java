/*
 * Captures uncaught exceptions into a cache file and uploads the stored stack trace the next time
 * the handler is installed. When a setting is nonzero, scheduleInit records a start time. About
 * two seconds later it installs a default uncaught handler that chains to the previous one.
 * Installing the handler also uploads and deletes any trace file left by an earlier crash. A crash
 * within 3000 ms of that start time also adds one to a count kept in shared preferences.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.report.AdEventParams;
import com.qq.e.comm.plugin.report.ReportData;
import com.qq.e.comm.plugin.report.ReportSender;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

public class CrashReporter {
    /**
     * Set only by scheduleInit. While it stays 0 the interval in saveCrash is the whole epoch
     * time, so no crash is counted.
     */
    public static long lastCrashTime = 0L;

    public static void init() {
        installUncaughtHandler();
    }

    public static void reportCrash(Throwable e) {
        saveCrash(e);
    }

    public static File getCrashFile() {
        // Returns null when the directory is missing and cannot be created, which makes both
        // saveCrash and reportSavedCrash do nothing.
        File pluginDir = new File(SdkEnvironment.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[] {}, 141));
        if (!pluginDir.exists() && !pluginDir.mkdirs()) {
            return null;
        } else {
            return new File(pluginDir, Base64DecryptUtils.decrypt(new byte[] {}, 2));
        }
    }

    public static void saveCrash(Throwable e) {
        File crashFile = getCrashFile();
        if (crashFile != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String crashStacks = sw.toString();
            // Only traces containing a given marker substring are written, but the count check
            // below runs either way.
            if (!TextUtils.isEmpty(crashStacks) && crashStacks.contains(Base64DecryptUtils.decrypt(new byte[] {}, 195))) {
                FileUtil.writeString(crashFile, crashStacks);
            }

            long interval = System.currentTimeMillis() - lastCrashTime;
            // Example: the handler is installed about 2000 ms after scheduleInit, so a crash at
            // 2500 ms gives an interval of 2500 and is counted, while one at 3500 ms is not.
            if (interval <= 3000L) {
                incrementCrashCount();
            }

        }
    }

    public static void scheduleInit() {
        if (SdkEnvironment.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[] {}, 88), 0) != 0) {
            lastCrashTime = System.currentTimeMillis();
            // The task waits out a 1000 ms delay, then sleeps another 1000 ms on the pool thread
            // before installing the handler.
            ThreadPools.scheduledExecutor.schedule(new Runnable() {
                public void run() {
                    SystemClock.sleep(1000L);
                    CrashReporter.init();
                }
            }, 1000L, TimeUnit.MILLISECONDS);
        }
    }

    public static void installUncaughtHandler() {
        // Captured before it is replaced so that the new handler can pass each crash on to it.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable e) {
                CrashReporter.reportCrash(e);
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, e);
                } else {
                    // With no previous handler, the process is ended here once the trace has been
                    // saved.
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }

            }
        });
        reportSavedCrash();
    }

    public static void reportSavedCrash() {
        File crashFile = getCrashFile();
        if (crashFile != null && crashFile.exists()) {
            String crashStack = FileUtil.readFileToString(crashFile);
            // Deleted before the empty check, so an empty file is also removed and a saved trace
            // is uploaded at most once.
            crashFile.delete();
            if (!TextUtils.isEmpty(crashStack)) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[] {}, 181) + crashStack);
                ReportData data = new ReportData();
                data.put(Base64DecryptUtils.decrypt(new byte[] {}, 110), crashStack);
                ReportSender.reportNow(9120017, new AdEventParams(), 0, data);
            }
        }
    }

    public static void incrementCrashCount() {
        Logger.log(HexDecryptUtils.decrypt(new byte[] {}, 40));
        SharedPreferences pref = SdkEnvironment.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[] {}, 1), Context.MODE_PRIVATE);
        int count = pref.getInt(HexDecryptUtils.decrypt(new byte[] {}, 86), 0);
        // commit() is synchronous, so the value is on disk before the crash handler lets the
        // process end.
        pref.edit().putInt(HexDecryptUtils.decrypt(new byte[] {}, 241), count + 1).commit();
    }
}
