/*
 * Uploads locally stored event batches to the app's upload URL and removes them from the store
 * once the server accepts them. A single instance, created on first use, owns a background
 * HandlerThread; callers post work to it through sendMessage, and uploadPendingEvents drives the
 * query, upload and delete cycle against EventStore. Each batch goes through uploadEvents as JSON
 * text, then gzipCompress, then encryptPayload before the POST. parseResponse decides success from
 * the reply's status code; a -3 code triggers a config refresh instead of counting as success.
 */
package com.xiaomi.onetrack.database;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.cache.RemoteConfigManager;
import com.xiaomi.onetrack.net.HttpHelper;
import com.xiaomi.onetrack.util.AppInfoProvider;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责事件上传的调度
 */
public class UploadManager {

    public static final String TAG_PRIMARY = null;
    public static final String TAG_SECONDARY = null;
    public static final String TAG_TERTIARY = null;
    private static final String TAG_QUATERNARY = null;
    private static final String TAG_QUINARY = null;
    private static final String TAG_SENARY = null;

    /**
     * 运行在上传线程上的handler
     */
    private NetworkCheckHandler uploadHandler;

    /**
     * 懒汉单例
     */
    public static class SingletonHolder {
        /**
         * The holder class is initialised only on the first getInstance call, and JVM class
         * initialisation runs once, so exactly one UploadManager and one upload thread exist.
         */
        private static final UploadManager INSTANCE = new UploadManager();

        private SingletonHolder() {}

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }

    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private UploadManager() {
        // 初始化handler异步线程
        initUploadThread();
    }

    private void initUploadThread() {
        HandlerThread uploadThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 106));
        // The thread must be started before getLooper is called. getLooper waits until the thread
        // has prepared its looper, so the handler below is bound to a live looper.
        uploadThread.start();
        uploadHandler = new NetworkCheckHandler(uploadThread.getLooper());
    }

    /**
     * 往handler发送消息
     */
    public synchronized void sendMessage(int recodeType, boolean immediate) {
        // uploadHandler is assigned in the constructor. If it is still null here, the request is
        // logged and dropped rather than queued.
        if (uploadHandler != null) {
            uploadHandler.scheduleCheck(recodeType, immediate);
        } else {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 97),
                    Base64DecryptUtils.decrypt(new byte[]{}, 254));
        }
    }

    /**
     * @return 是否服务器接收并正确处理了上传的数据
     */
    private boolean parseResponse(String response) {
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 when the key is missing or is not a number, so such a reply takes
            // the success branch below.
            final int code = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 114));
            if (code == 0) {
                // 正常响应
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 235),
                        HexDecryptUtils.decrypt(new byte[]{}, 129));
                // Response processing is handed off asynchronously so the upload loop is not held
                // up by it.
                RemoteConfigManager.processResponseAsync(jsonObject);
                result = true;
            } else if (code == -3) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 79),
                        Base64DecryptUtils.decrypt(new byte[]{}, 174));
                final ConfigManager configManager = ConfigManager.getInstance();
                configManager.fetchConfig();
            } else {
                // 其他的错误码
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 64),
                        HexDecryptUtils.decrypt(new byte[]{}, 251) + code);
            }
        } catch (Exception e) {
            // A reply that is not valid JSON lands here and counts as a failed upload.
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 2),
                    Base64DecryptUtils.decrypt(new byte[]{}, 112), e);
        }
        return result;
    }

    /**
     * 条件查询数据库，并依次上传数据
     */
    public boolean uploadPendingEvents(int recordType) {
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 10),
                Base64DecryptUtils.decrypt(new byte[]{}, 190));

        final EventStore eventStore = EventStore.getInstance();
        // Each pass handles one batch: query, upload, then delete. Deletion happens only after a
        // confirmed upload, so a failed upload leaves the records for a later call.
        while (true) {
            /*
             * 1、条件查询数据库
             */
            PendingBatch batch = eventStore.queryEvents(recordType);
            // A null batch means nothing of this record type is pending. That counts as success.
            if (batch == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 24),
                        Base64DecryptUtils.decrypt(new byte[]{}, 144) + recordType);
                return true;
            }

            final ArrayList<Long> ids = batch.recordIds;

            /*
             * 2、上传数据库查询到的数据
             */
            final boolean isUploadSuccess = uploadEvents(batch.records);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 57),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0) + isUploadSuccess);
            // Returning false here leaves the whole batch in the store untouched.
            if (!isUploadSuccess) {
                // 上传失败，跳出循环
                return false;
            }

            /*
             * 3、上传成功移除数据库缓存的数据
             */
            if (eventStore.deleteRecords(ids) == 0) {
                // The new Throwable is logged only to capture a stack trace. The loop stops here
                // so it does not re-query and re-upload rows that could not be removed.
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 108),
                        HexDecryptUtils.decrypt(new byte[]{}, 102), new Throwable());
                return true;
            }

            // 标志位为true时结束循环
            if (batch.hasMore) {
                // The method returns when hasMore is set. Otherwise the loop queries the next
                // batch.
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 64),
                        HexDecryptUtils.decrypt(new byte[]{}, 186) + recordType);
                return true;
            }
        }
    }

    /**
     * @return 是否上传成功
     */
    private boolean uploadEvents(JSONArray eventArray) {
        boolean uploadResult = false;
        try {

            final String appId = AppInfoProvider.getInstance().getAppId();

            final String rawString = eventArray.toString();
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                    HexDecryptUtils.decrypt(new byte[]{}, 251) + rawString);

            // 压缩和加密数据
            final byte[] eventBytes = encryptPayload(gzipCompress(rawString));
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 115),
                    HexDecryptUtils.decrypt(new byte[]{}, 73) + rawString.length()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 156) + eventBytes.length);

            // The upload URL is read again on every call, so a changed URL applies to the next
            // batch.
            final String response = HttpHelper.postBytes(AppInfoProvider.getInstance().getUploadUrl(), eventBytes);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 111),
                    Base64DecryptUtils.decrypt(new byte[]{}, 218) + response);

            // 解析返回的数据
            if (!TextUtils.isEmpty(response)) {
                // A null or empty response skips parsing and leaves uploadResult false.
                uploadResult = parseResponse(response);
            }

        } catch (Exception e) {
            // Any exception also yields false. This includes a failed POST and an empty device-id
            // array in encryptPayload.
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 225),
                    HexDecryptUtils.decrypt(new byte[]{}, 114), e);
        }

        return uploadResult;
    }

    private static byte[] gzipCompress(String text) {
        GZIPOutputStream gzipOut = null;
        ByteArrayOutputStream baos = null;
        try {
            // The buffer is pre-sized to the uncompressed byte length. Gzip output for event JSON
            // is usually smaller, so the buffer rarely grows.
            baos = new ByteArrayOutputStream(text.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 180)).length);
            gzipOut = new GZIPOutputStream(baos);
            gzipOut.write(text.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 14)));
            // finish() writes the remaining deflate data and the gzip trailer. Without it,
            // toByteArray would return a truncated stream.
            gzipOut.finish();
            return baos.toByteArray();
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 63),
                    Base64DecryptUtils.decrypt(new byte[]{}, 207) + e.toString());
            // A null result is caught by encryptPayload's null check.
            return null;
        } finally {
            // Closing the ByteArrayOutputStream has no effect. The bytes were already copied out
            // by toByteArray.
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(gzipOut);
        }
    }

    /**
     * 根据设备标识加密，并返回加密后数据
     */
    private byte[] encryptPayload(byte[] gzippedPayload) {
        // A null input means compression failed. The null return then reaches HttpHelper.postBytes
        // inside uploadEvents' try block.
        if (gzippedPayload == null) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 151),
                    HexDecryptUtils.decrypt(new byte[]{}, 53));
            return null;
        }
        // The AES key is the Base64-decoded first entry of the device ids, so the payload can only
        // be decrypted with that identifier.
        return AesCipher.encrypt(gzippedPayload,
                Base64Util.decodeBase64(ConfigManager.getInstance().getDeviceIds()[0]));
    }

}
