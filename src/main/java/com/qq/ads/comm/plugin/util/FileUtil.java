/*
 * Resolves the SDK's folders on disk and performs small file operations on them. One set of folder
 * getters builds paths under the external or internal cache dir through getStorageRoot and
 * getBaseDir. Another set builds paths under the app-private dirs returned by Context.getDir, and
 * most getters create the folder with mkdirs when it is absent. Cache lookups hash a key with
 * Md5Utils.md5 to get a file name inside the resource, plugin or temp folder, and refresh its
 * modification time on a hit. The stream helpers copy, move, read and write files, and they report
 * failure as false or null instead of throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.common.CommonConstants;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /**
     * Log tag passed to LogUtil by the cache lookup methods below.
     */
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 91);

    public FileUtil() {
    }

    /**
     * Prefers the external cache dir and falls back to the internal cache dir when
     * getExternalCacheDir returns null, for example when external storage is unavailable.
     */
    public static File getStorageRoot() {
        File root = SdkEnvironment.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = SdkEnvironment.getInstance().getContext().getApplicationContext().getCacheDir();
        if (root == null) {
            root = cacheDir;
        }

        return root;
    }

    /**
     * Root for the feature, config, temp and resource folders. The File is returned whether or not
     * mkdirs succeeded.
     */
    public static File getBaseDir() {
        File baseFolder = new File(getStorageRoot(), HexDecryptUtils.decrypt(new byte[]{}, 78));
        if (!baseFolder.exists()) {
            baseFolder.mkdirs();
        }

        return baseFolder;
    }

    /**
     * Unlike getBaseDir, the log folder always sits in the internal cache dir of the
     * SdkEnvironment context, so it does not move between storage roots.
     */
    public static File getLogDir() {
        File logDir = new File(SdkEnvironment.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 64));
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        return logDir;
    }

    /**
     * Each call resolves getBaseDir again, so the path follows whichever storage root is current
     * at call time. getConfigDir, getTempDir and getResourceDir work the same way.
     */
    public static File getFeatureDir() {
        File baseDir = getBaseDir();
        File featureDir;
        if (baseDir == null) {
            featureDir = null;
        } else {
            featureDir = new File(baseDir, HexDecryptUtils.decrypt(new byte[]{}, 30));
            if (!featureDir.exists()) {
                featureDir.mkdirs();
            }
        }

        return featureDir;
    }

    public static File getConfigDir() {
        File baseDir = getBaseDir();
        File configDir;
        if (baseDir == null) {
            configDir = null;
        } else {
            configDir = new File(baseDir, HexDecryptUtils.decrypt(new byte[]{}, 158));
            if (!configDir.exists()) {
                configDir.mkdirs();
            }
        }

        return configDir;
    }

    /**
     * Context.getDir with mode 0 (MODE_PRIVATE) returns an app-private folder and creates it if
     * needed. The extra mkdirs call is a second guarantee that it exists.
     */
    public static File getPrivateDir() {
        File privateDir = new File(SdkEnvironment.getInstance().getContext().getDir(HexDecryptUtils.decrypt(new byte[]{}, 205), 0).getAbsolutePath());
        privateDir.mkdirs();
        return privateDir;
    }

    /**
     * Builds the path by string concatenation under getPrivateStorageDir and creates nothing. A
     * name containing separators reaches a nested path.
     */
    public static File getFileInPrivateDir(String name) {
        return new File(getPrivateStorageDir().getAbsolutePath() + File.separator + name);
    }

    /**
     * Path only; this subfolder is not created here.
     */
    public static File getPrivateSubDir() {
        return new File(getPrivateStorageDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 22));
    }

    /**
     * Concatenating a File uses its toString path, so the result is getPrivateSubDir, then a
     * separator, then name. Nothing is created.
     */
    public static File getFileInDir(String name) {
        return new File(getPrivateSubDir() + File.separator + name);
    }

    /**
     * Treats getFileInPrivateDir(name) as a folder and appends a fixed child name to it, giving
     * privateStorageDir/name/child.
     */
    public static File getFileInSubDir(String name) {
        File subDirFile = getFileInPrivateDir(name);
        return new File(subDirFile.getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 77));
    }

    /**
     * Shared root for getFileInPrivateDir, getPrivateSubDir and getPluginDir. getDir creates the
     * folder if it is missing.
     */
    public static File getPrivateStorageDir() {
        return SdkEnvironment.getInstance().getContext().getDir(Base64DecryptUtils.decrypt(new byte[]{}, 15), 0);
    }

    /**
     * Folder that holds the files named by getFileByKey.
     */
    public static File getPluginDir() {
        File pluginDir = new File(getPrivateStorageDir(), HexDecryptUtils.decrypt(new byte[]{}, 244));
        if (!pluginDir.exists()) {
            pluginDir.mkdirs();
        }

        return pluginDir;
    }

    /**
     * Resolves against the caller's context instead of the SdkEnvironment context and creates the
     * folder on demand.
     */
    public static File getAppCacheDir(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{},
                143));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    /**
     * Unlike the other cache getters, this one returns the path without creating the folder.
     */
    public static File getAppCacheRoot() {
        return new File(SdkEnvironment.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 111));
    }

    public static File getSecondaryCacheDir(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 80));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    public static File getDownloadDir() {
        File downloadDir = new File(SdkEnvironment.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 9));
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        return downloadDir;
    }

    public static File getTmpDir() {
        File tmpDir = new File(SdkEnvironment.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 198));
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }

        return tmpDir;
    }

    /**
     * Folder searched by getCachedFile.
     */
    public static File getTempDir() {
        File baseDir = getBaseDir();
        File tempDir;
        if (baseDir == null) {
            tempDir = null;
        } else {
            tempDir = new File(baseDir, Base64DecryptUtils.decrypt(new byte[]{}, 76));
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
        }

        return tempDir;
    }

    /**
     * Folder searched by getValidCacheFile, where each cached file has a marker file beside it.
     */
    public static File getResourceDir() {
        File baseDir = getBaseDir();
        File resourceDir;
        if (baseDir == null) {
            resourceDir = null;
        } else {
            resourceDir = new File(baseDir, Base64DecryptUtils.decrypt(new byte[]{}, 190));
            if (!resourceDir.exists()) {
                resourceDir.mkdirs();
            }
        }

        return resourceDir;
    }

    /**
     * Both hashKey and hashName hash with Md5Utils.md5, so the same input gives the same file
     * name. getFileByKey and getValidCacheFile use hashKey.
     */
    public static String hashKey(String key) {
        return Md5Utils.md5(key);
    }

    public static String hashName(String key) {
        return Md5Utils.md5(key);
    }

    /**
     * Returns null when the hash comes back empty, so callers must check for null. The returned
     * file may not exist yet.
     */
    public static File getFileByKey(String key) {
        File dir = getPluginDir();
        if (dir != null) {
            String name = hashKey(key);
            if (!TextUtils.isEmpty(name)) {
                return new File(dir, name);
            }
        }

        return null;
    }

    /**
     * Replaces the whole content of targetFile with the string encoded in CommonConstants.CHARSET.
     * A null file or an empty string returns false without touching the disk.
     */
    public static boolean writeString(File targetFile, String jsonString) {
        if (targetFile != null && !TextUtils.isEmpty(jsonString)) {
            FileOutputStream fo;
            try {
                fo = new FileOutputStream(targetFile);
                fo.write(jsonString.getBytes(CommonConstants.CHARSET));
                fo.flush();
                fo.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns null for a null or missing file or for a read error. Otherwise it returns the whole
     * content decoded with CommonConstants.CHARSET. The stream is closed in finally on both paths.
     */
    public static String readFileToString(File target) {
        if (target != null && target.exists()) {
            FileInputStream fi = null;

            String result;
            try {
                fi = new FileInputStream(target);
                byte[] buf = new byte[fi.available()];
                fi.read(buf);
                return new String(buf, CommonConstants.CHARSET);
            } catch (IOException e) {
                result = null;
            } finally {
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (IOException e) {
                    }
                }

            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * Tries a cheap rename first. If renameTo fails, for example across file systems, it falls
     * back to copyToFile, which leaves the source file in place.
     */
    public static boolean moveFile(File from, File to) {
        if (from != null && to != null && from.exists()) {
            try {
                return (!from.renameTo(to)) ? copyToFile(new FileInputStream(from), to) : true;
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Creates missing parent folders and copies in 16 KB chunks. When both arguments are non-null,
     * finally closes the caller's input stream as well as the output, whether the copy succeeds or
     * fails.
     */
    public static boolean copyToFile(InputStream from, File to) {
        if (from != null && to != null) {
            boolean succ = false;
            FileOutputStream fo = null;

            try {
                File parent = to.getParentFile();
                // No parent, an existing parent or a successful mkdirs all let the copy proceed.
                // Otherwise the try block is skipped and false is returned at the end.
                if (parent == null || parent.exists() || parent.mkdirs()) {
                    fo = new FileOutputStream(to);
                    int length = 0;
                    byte[] buffer = new byte[16384];

                    while((length = from.read(buffer)) > 0) {
                        fo.write(buffer, 0, length);
                    }

                    succ = true;
                    // Returning inside try still runs finally, so both streams are closed before
                    // true reaches the caller.
                    return succ;
                }
            } catch (Throwable e) {
                // Any Throwable, not just IOException, is logged with the target path and turned
                // into false.
                GDTLogger.d(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 193), to.getAbsolutePath()));
                succ = false;
            } finally {
                closeQuietly(from);
                closeQuietly(fo);
            }

            return succ;
        } else {
            return false;
        }
    }

    /**
     * Swallows close errors so that cleanup in a finally block cannot replace the result already
     * decided.
     */
    public static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
            }
        }

    }

    public static void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Makes a cache key specific to the app. When the app info has a non-empty cache suffix, the
     * key gets a separator and then the MD5 of the suffix. The separator is left out when the
     * suffix already ends with a set character. Empty keys and empty suffixes pass through
     * unchanged.
     */
    public static String appendSuffix(String key) {
        if (!TextUtils.isEmpty(key)) {
            String suffix = SdkEnvironment.getInstance().getAppInfo().getCacheSuffix();
            if (!TextUtils.isEmpty(suffix)) {
                boolean breakChar = suffix.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 71));
                key = key + (breakChar ? "" : HexDecryptUtils.decrypt(new byte[]{}, 20)) + Md5Utils.md5(suffix);
            }
        }

        return key;
    }

    /**
     * Works depth-first, removing children before the folder itself, because File.delete cannot
     * remove a non-empty folder. A null argument or a plain file is ignored.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            File[] firstLevelFiles = file.listFiles();
            File[] children = firstLevelFiles;
            int count = firstLevelFiles.length;

            for(int i = 0; i < count; ++i) {
                File f = children[i];
                if (f.isDirectory()) {
                    deleteRecursively(f);
                } else {
                    f.delete();
                }
            }

            file.delete();
        }

    }

    /**
     * Sums file lengths recursively, and folder entries add nothing themselves. Example: a folder
     * with a 100-byte file and a subfolder holding a 50-byte file returns 150, while null or a
     * plain file returns 0.
     */
    public static long getDirSize(File file) {
        long size = 0L;
        if (file != null && file.isDirectory()) {
            File[] firstLevelFiles = file.listFiles();
            File[] children = firstLevelFiles;
            int count = firstLevelFiles.length;

            for(int i = 0; i < count; ++i) {
                File f = children[i];
                if (f.isDirectory()) {
                    size += getDirSize(f);
                } else {
                    size += f.length();
                }
            }
        }

        return size;
    }

    /**
     * A hit needs both the hashed file and its marker in getResourceDir. A marker without its file
     * is stale and is deleted, while a file without a marker returns null. On a hit both
     * modification times are set to now, marking the entry as recently used. Exceptions are logged
     * and give null.
     */
    public static File getValidCacheFile(String key) {
        File resultFile = null;

        try {
            File resourceDir = getResourceDir();
            if (resourceDir == null) {
                return null;
            }

            String name = hashKey(key);
            if (TextUtils.isEmpty(name)) {
                return null;
            }

            // A cached file only counts while its marker file exists next to it.
            File valid = new File(resourceDir, name + Base64DecryptUtils.decrypt(new byte[]{}, 48));
            File cachedFile = new File(resourceDir, name);
            if (valid.exists()) {
                if (!cachedFile.exists()) {
                    valid.delete();
                    return null;
                }

                cachedFile.setLastModified(System.currentTimeMillis());
                valid.setLastModified(System.currentTimeMillis());
                LogUtil.logFormatted(TAG, HexDecryptUtils.decrypt(new byte[]{}, 158), new Object[]{cachedFile.getName()});
                resultFile = cachedFile;
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 185), e);
        }

        return resultFile;
    }

    /**
     * Unlike getValidCacheFile, this uses the raw name without hashing and needs no marker. It
     * returns the File even when the file does not exist, so callers must check exists(). Null
     * comes back for an empty name, a missing temp folder or an exception.
     */
    public static File getCachedFile(String name) {
        File resultFile = null;

        try {
            File resourceDir = getTempDir();
            if (!TextUtils.isEmpty(name) && resourceDir != null && resourceDir.exists()) {
                File cachedFile = new File(resourceDir, name);
                if (cachedFile.exists()) {
                    cachedFile.setLastModified(System.currentTimeMillis());
                }
                resultFile = cachedFile;
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 165), e);
        }

        return resultFile;
    }
}
