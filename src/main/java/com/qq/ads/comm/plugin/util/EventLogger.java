/*
 * Forwards every method of an event logging object to gdtadv by an integer index. Instance methods
 * pass 0 and this, while static methods pass 1, and any arguments follow in the same order. The
 * public fields hold the object's state and are not read or written by any code shown here.
 * Instances come from either the dispatched static getInstance or the eagerly created
 * SingletonHolder.INSTANCE.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.AdEventParams;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import yaq.gdtadv;


// Method bodies are dispatched through gdtadv by index.
public class EventLogger {

    /**
     * The tag is computed once, when the class is initialized.
     */
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{94, 110}, 46);
    /**
     * CopyOnWriteArrayList and ConcurrentHashMap both support concurrent reads and writes without
     * external locking.
     */
    public CopyOnWriteArrayList<String> listeners;
    public boolean enabled;
    public ConcurrentHashMap<String, Integer> counts;
    public String[] keys;
    public String[] values;
    public String[] strings;
    public String[] types;
    public JSONObject json;

    /**
     * Construction immediately runs the dispatched init with the new object, so any setup happens
     * before the reference escapes.
     */
    public EventLogger() {
        init();
    }

    private void init() {
        gdtadv.getVresult(291, 0, this);
    }

    public static EventLogger getInstance() {
        return (EventLogger) gdtadv.getobjresult(289, 1);
    }

    public int countOf(String key) {
        return gdtadv.getIresult(293, 0, this, key);
    }

    public void put(String key, int value) {
        gdtadv.getVresult(295, 0, this, key, value);
    }

    public int indexOf(String key) {
        return gdtadv.getIresult(297, 0, this, key);
    }

    public void clear() {
        gdtadv.getVresult(294, 0, this);
    }

    private boolean checkCaller(StackTraceElement[] stackTraceElements, String fileName, int skipCount) {
        return gdtadv.getZresult(284, 0, this, stackTraceElements, fileName, skipCount);
    }

    private boolean appendStack(StackTraceElement[] stackTraceElements, StringBuilder sb, boolean appendClassName, String separator) {
        return gdtadv.getZresult(285, 0, this, stackTraceElements, sb, appendClassName, separator);
    }

    private boolean checkStack(int level, StackTraceElement[] stackTraceElements, String fileName, String[] values, int defaultLevel) {
        return gdtadv.getZresult(281, 0, this, level, stackTraceElements, fileName, values, defaultLevel);
    }

    private void report(String str) {
        gdtadv.getVresult(290, 0, this, str);
    }

    private void logError(String str, String throwableString) {
        gdtadv.getVresult(279, 0, this, str, throwableString);
    }

    private void logErrorWithLevel(String str, String str2, String throwableString, int throwableType) {
        gdtadv.getVresult(280, 0, this, str, str2, throwableString, throwableType);
    }

    private void log(String str, String str2) {
        gdtadv.getVresult(287, 0, this, str, str2);
    }

    private void logWithLevel(String str, String str2, String throwableString, int throwableType) {
        gdtadv.getVresult(288, 0, this, str, str2, throwableString, throwableType);
    }

    private void dispatchEvent(int eventType, String str, String type, int count, AdEventParams eventParams) {
        gdtadv.getVresult(278, 0, this, eventType, str, type, count, eventParams);
    }

    private void record(String str) {
        gdtadv.getVresult(292, 0, this, str);
    }

    /**
     * These static variants take the logger explicitly and use indices different from the private
     * instance methods of the same name.
     */
    public static boolean checkStack(EventLogger eventLogger, int level, StackTraceElement[] stackTraceElements, String fileName, String[] values, int defaultLevel) {
        return gdtadv.getZresult(282, 1, eventLogger, level, stackTraceElements, fileName, values, defaultLevel);
    }

    public static boolean checkCaller(EventLogger eventLogger, StackTraceElement[] stackTraceElements, String fileName, int skipCount) {
        return gdtadv.getZresult(283, 1, eventLogger, stackTraceElements, fileName, skipCount);
    }

    public static String[] getStrings(EventLogger eventLogger) {
        return (String[]) gdtadv.getobjresult(286, 1, eventLogger);
    }

    public int size() {
        return gdtadv.getIresult(296, 0, this);
    }


    /**
     * INSTANCE is created when SingletonHolder is first initialized, which is on first access to
     * its getInstance or to the field itself.
     */
    public static class SingletonHolder {

        public static EventLogger INSTANCE = new EventLogger();

        public static EventLogger getInstance() {
            return INSTANCE;
        }
    }
}
