/*
 * Keeps a file-based cache of events in a subdirectory of the app's files directory, one file per
 * day named from today's formatted date. Each write appends one Base64 line holding the
 * EventStore-encrypted JSON of an event's type and payload. readRecent decodes today's file,
 * deleteOldFiles removes files, and dispatchPending queues an EventDispatchTask to replay them.
 * Two volatile flags coordinate this: hasPendingData is set on writes and non-empty reads and
 * cleared when the directory is missing or emptied, and busy is set by dispatchPending and cleared
 * by the dispatch task.
 */
package com.xiaomi.onetrack.database;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.RecordCallback;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EventFileStore {

    /**
     * String.format pattern that takes the formatted date as its single argument to build a daily
     * file name.
     */
    private static String FILE_NAME_FORMAT = Base64DecryptUtils.decrypt(new byte[]{}, 13);
    /**
     * SimpleDateFormat is not thread-safe; every use here happens inside a static synchronized
     * method, so calls share the class lock.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 126));
    private static boolean enabled = false;
    /**
     * Starts true so the first isAvailable check in a process allows a dispatch, letting files
     * left from an earlier run be read.
     */
    private static volatile boolean hasPendingData = true;
    private static volatile boolean busy = false;
    private static final String ENABLED_FLAG_FILE = HexDecryptUtils.decrypt(new byte[]{}, 39);
    private static final String DISABLED_FLAG_FILE = HexDecryptUtils.decrypt(new byte[]{}, 125);
    public static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 59);
    public static final String CACHE_DIR_NAME = HexDecryptUtils.decrypt(new byte[]{}, 86);
    public static final long STATE_ON = 1;
    public static final long STATE_OFF = 0;
    public static final long STATE_PENDING = 2;


    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 将该条event数据持久化到指定文件中
     */
    public static void record(String eventType, String jsonStr) {
        appendRecord(eventType, jsonStr);
    }


    private static synchronized void appendRecord(String eventType, String jsonStr) {
        // The file is picked by the current date, so an event written just after midnight goes
        // into the new day's file.
        String today = dateFormat.format(new Date());
        String fileName = String.format(FILE_NAME_FORMAT, today);
        File dest = new File(getDirectoryPath(), fileName);

        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            if (!dest.exists()) {
                // Creates missing parent directories before the file; the boolean results of
                // mkdirs and createNewFile are not checked.
                if (dest.getParentFile().exists()) {
                    dest.createNewFile();
                } else {
                    new File(dest.getParentFile().getAbsolutePath()).mkdirs();
                    dest.createNewFile();
                }
            }
            JSONObject json = new JSONObject();
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 115), eventType);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 61), jsonStr);
            // readRecent decodes line by line, so each event must occupy exactly one line.
            byte[] encrypted = EventStore.encrypt(json.toString());
            fileWriter = new FileWriter(dest, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(Base64Util.encode(encrypted));
            bufferedWriter.newLine();
            // Set only after the line is written; if anything above throws, the flag is unchanged
            // and the event is not stored.
            hasPendingData = true;
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 227) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedWriter);
            IoUtils.closeQuietly(fileWriter);
        }
    }

    /**
     * 任务状态标志，如取缓存内容，设置回调上传等过程中处于忙碌状态
     */
    public static boolean setBusy(boolean busy) {
        EventFileStore.busy = busy;
        return busy;
    }


    /**
     * 获取到本地缓存目录
     */
    private static String getDirectoryPath() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 234);
    }

    /**
     * 设置启用状态
     */
    public static void setEnabled(boolean enabled) {
        EventFileStore.enabled = enabled;
    }

    /**
     * True when the disabled flag file is absent from the files directory; dispatchPending refuses
     * to replay while that file exists.
     */
    public static boolean hasNoDisabledFlag() {
        return !new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 58)).exists();
    }

    // pendingData是true, 且当前去磁盘上尝试取得数据的方法处于非忙碌状态.
    public static boolean isAvailable() {
        return !busy && hasPendingData;
    }

    /**
     * 本地磁盘缓存写入
     */
    public static void enqueueWrite(String eventType, String json) {
        TaskExecutor.execute(new WriteTask(eventType, json));
    }


    /**
     * Checks run in order: availability, a non-null processor, then the flag file. Any failed
     * check returns without changing busy.
     */
    public static synchronized void dispatchPending(final RecordCallback processor) {
        if (!isAvailable()) {
            return;
        }
        if (processor == null) {
            return;
        }
        if (!hasNoDisabledFlag()) {
            return;
        }
        // Set under the class lock before queuing, so further calls return early until
        // EventDispatchTask clears it.
        busy = true;
        TaskExecutor.execute(new EventDispatchTask(processor));
    }


    /**
     * 记录开关状态：创建对应的标志文件并删除另一个
     */
    public static void updateFlagFiles(boolean isEnabled) {
        File enabledFlagFile = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 32));
        File disabledFlagFile = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 117));
        try {
            if (isEnabled) {
                // createNewFile returns false without error if the file already exists. The delete
                // results are not checked.
                enabledFlagFile.createNewFile();
                if (disabledFlagFile.exists()) {
                    disabledFlagFile.delete();
                }
            } else {
                disabledFlagFile.createNewFile();
                if (enabledFlagFile.exists()) {
                    enabledFlagFile.delete();
                }
            }
        } catch (IOException e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 182) + isEnabled + Base64DecryptUtils.decrypt(new byte[]{}, 57), e);
        }
    }

    /**
     * 删除过期文件
     */
    public static synchronized void deleteOldFiles(boolean deleteAll) {
        try {
            File directory = new File(getDirectoryPath());
            // A missing directory means nothing is cached.
            if (!directory.exists() || !directory.isDirectory()) {
                hasPendingData = false;
                return;
            }
            String today = dateFormat.format(new Date());
            String todayFileName = String.format(FILE_NAME_FORMAT, today);
            File[] files = directory.listFiles();
            for (int i = 0; i < files.length; i++) {
                // The name match ignores case; subdirectories are never deleted.
                if (files[i].isFile() && (deleteAll || !files[i].getName().equalsIgnoreCase(todayFileName))) {
                    files[i].delete();
                }
            }
            // Cleared only when the directory ends up completely empty, so keeping today's file,
            // or any subdirectory, leaves hasPendingData true.
            if (directory.listFiles().length == 0) {
                hasPendingData = false;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 112) + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * 从本地缓存读取出近期的缓存event
     */
    public static synchronized List<JSONObject> readRecent() {
        String today = dateFormat.format(new Date());
        String fileName = String.format(FILE_NAME_FORMAT, today);
        File fromFile = new File(getDirectoryPath(), fileName);
        if (!fromFile.exists()) {
            return null;
        }

        List<JSONObject> eventList = new ArrayList<>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(fromFile);
            bufferedReader = new BufferedReader(fileReader);
            String line;
            // A line that fails to decode, decrypt or parse ends the loop through the catch, and
            // the entries read before it are still returned.
            while ((line = bufferedReader.readLine()) != null) {
                byte[] encrypted = Base64Util.decode(line);
                String json = EventStore.decrypt(encrypted);
                eventList.add(new JSONObject(json));
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 22) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(fileReader);
        }
        // Keeps the newest 100 entries. For example, 130 lines give subList(30, 130), dropping the
        // first 30.
        if (eventList.size() > 100) {
            eventList = eventList.subList(eventList.size() - 100, eventList.size());
        }
        if (eventList.size() > 0) {
            hasPendingData = true;
        }
        return eventList;
    }

}
