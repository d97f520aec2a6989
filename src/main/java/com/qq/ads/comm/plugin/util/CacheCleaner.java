/*
 * Frees space in the SDK's config, temp and resource cache directories once their combined size
 * reaches a configured limit. trimCache adds up the directory sizes and compares the total with
 * getMaxCacheBytes. When the total is at or above the limit, it passes the excess to trimFiles,
 * which recurses through trimFileSize and deletes expired entries, oldest first, until that many
 * bytes are freed. The limit and the expiry window come from the SDK settings, with defaults of
 * 500 MB and 72 hours. A directory left empty by trimming is deleted as well.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 缓存清理工具类
 */
public class CacheCleaner {

    public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 49);

    /**
     * 根据日志打印的TAG
     */
    public static String getLogTag() {
        return logTag;
    }

    /**
     * 清理指定文件夹下的缓存文件，如果文件夹为空，则删除
     *
     * @param dir        需要清理的文件或文件夹
     * @param needClear  需要清除的大小
     * @param fileFilter 文件过滤器
     * @return 已清理的缓存
     */
    public long trimFileSize(File dir, long needClear, FileFilter fileFilter, Comparator<File> comparator) {
        // Returns the number of bytes actually deleted. For a directory this is the sum freed in
        // its descendants, and deleting the directory itself adds nothing.
        long clearSize = 0;
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                // A directory that is already empty skips the filter and goes straight to
                // dir.delete() below.
                if (dir.listFiles().length == 0) {
                    LogUtil.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 55) + dir.getAbsolutePath());
                } else {
                    // The filter applies to subdirectories as well as files. With the expiry
                    // filter, a recently modified subdirectory is skipped completely, even if it
                    // holds old files.
                    File[] files = dir.listFiles(fileFilter);
                    if (files != null) {
                        // The caller's comparator sets the deletion order. With the last-modified
                        // comparator, the oldest entries are deleted first.
                        Arrays.sort(files, comparator);
                        for (File file : files) {
                            if (clearSize < needClear) {
                                // Each child gets only the budget that is left. For example, with
                                // needClear at 100 and 70 already freed, the next child gets 30.
                                // Once the budget is met the loop stops, so any overshoot comes
                                // from the last deleted file.
                                clearSize += this.trimFileSize(file, needClear - clearSize, fileFilter, comparator);
                            } else {
                                break;
                            }
                        }
                        // The directory is deleted only if nothing is left in it, entries the
                        // filter rejected included. Otherwise the method returns what it freed.
                        if (dir.listFiles().length != 0) {
                            return clearSize;
                        }
                        LogUtil.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 140) + dir.getAbsolutePath());
                    } else {
                        // listFiles returned null here, so nothing is trimmed and the directory is
                        // kept.
                        return clearSize;
                    }
                }
                dir.delete();
            } else if (dir.isFile()) {
                try {
                    long fileSize = dir.length();
                    // The size is read before deleting, because a deleted file reports a length of
                    // 0. The bytes are counted only if the delete succeeds.
                    if (dir.delete()) {
                        clearSize += fileSize;
                        LogUtil.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 247) + dir.getAbsolutePath());
                    }
                } catch (Exception e) {
                    LogUtil.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 136) + dir.getAbsolutePath(), e);
                }
            }
        }
        return clearSize;
    }

    /**
     * 统计指定文件夹下的所有文件的大小
     */
    public long computeTotalSize(List<File> dirs) {
        long totalSize = 0;
        if (dirs != null && !dirs.isEmpty()) {
            for (File dir : dirs) {
                totalSize += FileUtil.getDirSize(dir);
            }
        }
        return totalSize;
    }

    /**
     * 清理过期文件与文件的大小限制
     */
    public void trimFiles(List<File> files, long maxSize) {
        // maxSize is the number of bytes to free, not a cache limit, and trimCache passes the
        // excess over its limit. A null or empty list, or a maxSize of zero or less, leaves
        // everything in place.
        if (files == null || files.isEmpty()) {
            return;
        }
        if (maxSize <= 0) {
            return;
        }
        long totalCleared = 0;
        LogUtil.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 179) + SizeFormatter.formatMb(maxSize));
        // 所有过期文件
        final long expireTime = getExpireTime();
        final int cacheExpireHours = getCacheExpireHours();
        // 过期文件过滤器
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                boolean isExpireFile = true;
                // Files modified at or after the cutoff are kept and logged. Only files strictly
                // older than the cutoff are accepted for deletion.
                if (file.lastModified() >= expireTime) {
                    isExpireFile = false;
                    LogUtil.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 68) + cacheExpireHours
                            + Base64DecryptUtils.decrypt(new byte[]{}, 158) + file.getAbsolutePath());
                }
                return isExpireFile;
            }
        };
        Comparator<File> lastModifyComparator = getLastModifiedComparator();
        // 清理目录
        for (File needClear : files) {
            if (totalCleared < maxSize) {
                // This uses the same shrinking budget as trimFileSize, applied across the
                // top-level directories in list order. From trimCache that order is config, then
                // temp, then resource.
                totalCleared += trimFileSize(needClear, maxSize - totalCleared, filter, lastModifyComparator);
            } else {
                break;
            }
        }
        LogUtil.log(getLogTag(),
                HexDecryptUtils.decrypt(new byte[]{}, 159),
                new Object[]{SizeFormatter.formatMb(totalCleared)});
    }

    /**
     * 依据当前缓存总量和缓存上限，判断当前缓存是否已达到上限
     */
    public boolean hasEnoughSpace(long currentCache, long needCache) {
        // Returns true when currentCache is at or above the limit needCache, for example 600 MB
        // against 500 MB. A limit of zero or less returns false, so setting the limit to 0 turns
        // trimming off.
        if (needCache <= 0) {
            LogUtil.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 49), new Object[]{needCache});
            return false;
        }

        if (currentCache < needCache) {
            return false;
        }
        return true;
    }

    /**
     * 获取缓存目录列表
     */
    public List<File> getCacheDirs() {
        List<File> dirs = new ArrayList<File>();
        dirs.add(FileUtil.getConfigDir());
        dirs.add(FileUtil.getTempDir());
        dirs.add(FileUtil.getResourceDir());
        return dirs;
    }

    /**
     * 获取缓存文件总大小
     */
    public long getTotalCacheSize() {
        return computeTotalSize(getCacheDirs());
    }

    /**
     * 返回缓存文件过期时间，默认72小时
     */
    public int getCacheExpireHours() {
        return SdkEnvironment.getInstance().getSettings().getInteger(
                Base64DecryptUtils.decrypt(new byte[]{}, 132), 72);
    }

    /**
     * 获取文件最后被修改的时间的比较器
     */
    public Comparator<File> getLastModifiedComparator() {
        // Sorts by ascending lastModified. The explicit comparison avoids the overflow that
        // casting the difference of two longs to an int could cause.
        return new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                long lm1 = f1.lastModified();
                long lm2 = f2.lastModified();
                if (lm1 < lm2) {
                    return -1;
                }
                return lm1 == lm2 ? 0 : 1;
            }
        };
    }

    /**
     * 缓存失效时间
     *
     * @return 小于该时间的文件需要被清理
     */
    public long getExpireTime() {
        // The 60L makes the whole product long arithmetic. With the default of 72 hours, the
        // cutoff is the current time minus 259,200,000 ms.
        return System.currentTimeMillis() - getCacheExpireHours() * 60L
                * 60 * 1000;
    }

    /**
     * 返回缓存文件总量上限，默认500M
     */
    public long getMaxCacheBytes() {
        // The setting is in megabytes. The default of 500 gives 524,288,000 bytes, and the 1024L
        // keeps the multiplication in long.
        return SdkEnvironment.getInstance().getSettings().getInteger(
                Base64DecryptUtils.decrypt(new byte[]{}, 104), 500) * 1024L
                * 1024L;
    }

    /**
     * With 600 MB cached and a 500 MB limit, this asks trimFiles to free 100 MB of expired files.
     * Below the limit it only logs both sizes, and any exception is caught and logged so it never
     * reaches the caller.
     */
    public void trimCache() {
        LogUtil.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 217));
        try {
            List<File> cacheDirs = getCacheDirs();
            long totalCache = computeTotalSize(cacheDirs);
            long maxCache = getMaxCacheBytes();
            if (hasEnoughSpace(totalCache, maxCache)) {
                trimFiles(cacheDirs, totalCache - maxCache);
            } else {
                LogUtil.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 177),
                        new Object[]{SizeFormatter.formatMb(totalCache), SizeFormatter.formatMb(maxCache)});
            }
        } catch (Exception e) {
            LogUtil.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 130), e);
        }
    }
}
