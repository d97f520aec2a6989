/*
 * Manages a video cache split into four sub-directories under one root and trims each one by file
 * age when it gets full. setRootDir must run before any directory getter, because each getter
 * builds its path once from rootDir, creates the directory and caches the path. cleanCache lists
 * the four directories through getFileGroups and pairs each with its file limit from CacheDirs.
 * For any directory at or over its limit, it calls trimFiles to delete the oldest files. Files
 * that running cache tasks still point to are spared.
 */
package com.bykv.vk.openvk.component.video.cache.file;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bykv.vk.openvk.component.video.cache.CacheDirs;
import com.bykv.vk.openvk.component.video.cache.loader.VideoCacheType;
import com.bykv.vk.openvk.component.video.cache.loader.task.VideoCacheEntry;
import com.bykv.vk.openvk.component.video.cache.loader.task.VideoCacheRegistry;
import com.bykv.vk.openvk.component.video.cache.util.CacheFileUtils;
import com.bykv.vk.openvk.component.video.api.cache.CacheFileGroup;
import com.bykv.vk.openvk.component.video.api.cache.CacheManager;
import com.bykv.vk.openvk.component.video.api.model.DownloadInfo;
import com.bykv.vk.openvk.component.video.api.log.VideoLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps four cache sub-directories below a root directory and trims them when they hold too many files.
 */
public class FileCacheManager implements CacheManager {
   /**
    * Names of the four sub-directories; each getter appends its name to rootDir.
    */
   public String firstDirName = Base64DecryptUtils.decrypt(new byte[]{}, 218);

   public String secondDirName = HexDecryptUtils.decrypt(new byte[]{}, 132);

   public String thirdDirName = Base64DecryptUtils.decrypt(new byte[]{}, 94);

   public String fourthDirName = HexDecryptUtils.decrypt(new byte[]{}, 122);

   /**
    * Read only when a path is first built, so a later setRootDir does not move directories already
    * resolved.
    */
   public String rootDir = null;

   /**
    * Cached absolute paths, filled lazily by the matching getters; null means not yet resolved.
    */
   public String firstDirPath = null;

   public String secondDirPath = null;

   public String thirdDirPath = null;

   public String fourthDirPath = null;

   /**
    * The groups come out in the order first, third, second, fourth. listFiles returns null for a
    * missing or unreadable directory, and cleanCache skips such a group.
    */
   private List<CacheFileGroup> getFileGroups() {
      List<CacheFileGroup> groups = new ArrayList<>();
      File[] files = (new File(this.getFirstCacheDir())).listFiles();
      groups.add(new CacheFileGroup(files, CacheDirs.getFirstDirMaxFiles()));
      files = (new File(this.getThirdCacheDir())).listFiles();
      groups.add(new CacheFileGroup(files, CacheDirs.getThirdDirMaxFiles()));
      files = (new File(this.getSecondCacheDir())).listFiles();
      groups.add(new CacheFileGroup(files, CacheDirs.getSecondDirMaxFiles()));
      File[] fourthFiles = (new File(this.getFourthCacheDir())).listFiles();
      groups.add(new CacheFileGroup(fourthFiles, CacheDirs.getFourthDirMaxFiles()));
      return groups;
   }

   /**
    * Paths of the files that running cache tasks still use; these are never deleted.
    */
   private Set<String> getInUseFilePaths() {
      // Both the final cache file and its temp file are added for each download, so neither is
      // deleted while a download is still writing.
      Set<String> paths = new HashSet<>();

      for (VideoCacheType type : VideoCacheType.instances.values()) {
         if (type != null && type.getDownloadInfo() != null) {
            DownloadInfo info = type.getDownloadInfo();
            paths.add(CacheFileUtils.getCacheFile(info.getCacheDir(), info.getFileName()).getAbsolutePath());
            paths.add(CacheFileUtils.getCacheTempFile(info.getCacheDir(), info.getFileName()).getAbsolutePath());
         }
      }

      // Scans a second registry with the same rule, so a file used by either source is protected.
      Iterator iterator = VideoCacheRegistry.entries.values().iterator();

      while(iterator.hasNext()) {
         VideoCacheEntry entry = (VideoCacheEntry)iterator.next();
         if (entry != null && entry.getDownloadInfo() != null) {
            DownloadInfo info = entry.getDownloadInfo();
            paths.add(CacheFileUtils.getCacheFile(info.getCacheDir(), info.getFileName()).getAbsolutePath());
            paths.add(CacheFileUtils.getCacheTempFile(info.getCacheDir(), info.getFileName()).getAbsolutePath());
         }
      }

      return paths;
   }

   @Override
   public String getFirstCacheDir() {
      // Each getter creates its directory only on the first call; later calls return the cached
      // string and do not check that the directory still exists.
      if (this.firstDirPath == null) {
         this.firstDirPath = this.rootDir + File.separator + this.firstDirName;
         File dir = new File(this.firstDirPath);
         if (!dir.exists()) {
            dir.mkdirs();
         }
      }

      return this.firstDirPath;
   }

   @Override
   public String getThirdCacheDir() {
      if (this.thirdDirPath == null) {
         this.thirdDirPath = this.rootDir + File.separator + this.thirdDirName;
         File dir = new File(this.thirdDirPath);
         if (!dir.exists()) {
            dir.mkdirs();
         }
      }

      return this.thirdDirPath;
   }

   @Override
   public String getSecondCacheDir() {
      if (this.secondDirPath == null) {
         this.secondDirPath = this.rootDir + File.separator + this.secondDirName;
         File dir = new File(this.secondDirPath);
         if (!dir.exists()) {
            dir.mkdirs();
         }
      }

      return this.secondDirPath;
   }

   @Override
   public String getFourthCacheDir() {
      if (this.fourthDirPath == null) {
         this.fourthDirPath = this.rootDir + File.separator + this.fourthDirName;
         File dir = new File(this.fourthDirPath);
         if (!dir.exists()) {
            dir.mkdirs();
         }
      }

      return this.fourthDirPath;
   }

   @Override
   public synchronized void cleanCache() {
      // Logs a fixed message and then the root, which can be null if setRootDir was never called.
      VideoLog.log(HexDecryptUtils.decrypt(new byte[]{}, 224));
      VideoLog.log(this.rootDir);
      List<CacheFileGroup> groups = this.getFileGroups();
      // On devices below API 23 nothing is trimmed at all.
      if (Build.VERSION.SDK_INT >= 23) {
         Set<String> inUsePaths = null;
         Iterator<CacheFileGroup> iterator = groups.iterator();

         while(iterator.hasNext()) {
            CacheFileGroup group = iterator.next();
            File[] files = group.getFiles();
            // Trimming starts when the count reaches the limit, not only after it passes it.
            if (files != null && files.length >= group.getMaxFileCount()) {
               // The in-use set is built at most once per run, and only if some group needs
               // trimming.
               if (inUsePaths == null) {
                  inUsePaths = this.getInUseFilePaths();
               }

               // Keeps the limit minus two newest files, which frees room before the next write.
               // For example, a limit of 10 with 10 files keeps 8 and tries to delete the 2
               // oldest. A limit of 1 gives -1, which is clamped to 0, so every file that is not
               // in use becomes a candidate.
               int startIndex = group.getMaxFileCount() - 2;
               int keepCount = startIndex;
               if (startIndex < 0) {
                  keepCount = 0;
               }

               trimFiles(group.getFiles(), keepCount, inUsePaths);
            }
         }
      }

   }

   @Override
   public void setRootDir(String rootDir) {
      this.rootDir = rootDir;
   }

   @Override
   public long getCacheSize(DownloadInfo info) {
      // Returns 0 without touching the disk when either the directory or the file name is empty.
      return !TextUtils.isEmpty(info.getCacheDir()) && !TextUtils.isEmpty(info.getFileName()) ? CacheFileUtils.getCachedLength(info.getCacheDir(), info.getFileName()) : 0L;
   }

   /**
    * Sorts the files newest first and deletes every file from index keepCount on that is not in use.
    */
   public static void trimFiles(File[] files, int keepCount, Set<String> inUsePaths) {
      // A negative keepCount or a null array does nothing. At or under keepCount files, nothing is
      // sorted or deleted.
      if (keepCount >= 0) {
         if (files != null) {
            try {
               if (files.length > keepCount) {
                  // Arrays.asList is backed by the array, so the sort also reorders the caller's
                  // array.
                  List list = Arrays.asList(files);
                  Collections.sort(list, new Comparator() {
                     public int compareByLastModified(File first, File second) {
                        // Subtracting first from second orders newer files first. Files with equal
                        // times compare as equal and keep their relative order, because
                        // Collections.sort is stable.
                        long diff = second.lastModified() - first.lastModified();
                        if (diff == 0L) {
                           return 0;
                        } else {
                           return diff < 0L ? -1 : 1;
                        }
                     }

                     @Override
                     public int compare(Object first, Object second) {
                        return this.compareByLastModified((File)first, (File)second);
                     }
                  });

                  for(int index = keepCount; index < list.size(); ++index) {
                     File file = (File)list.get(index);
                     // A null in-use set stops every deletion, not just some. Failed deletions are
                     // ignored.
                     if (inUsePaths != null && !inUsePaths.contains(file.getAbsolutePath())) {
                        ((File)list.get(index)).delete();
                     }
                  }
               }
            } catch (Throwable e) {
               // Any error, such as a SecurityException from lastModified or delete, ends the trim
               // for this group only.
               e.printStackTrace();
            }
         }

      }
   }

   @Override
   public boolean isCached(DownloadInfo info) {
      // Checks only that the file named by cache directory plus file name exists; its length is
      // not compared.
      return !TextUtils.isEmpty(info.getCacheDir()) && !TextUtils.isEmpty(info.getFileName()) ? (new File(info.getCacheDir(), info.getFileName())).exists() : false;
   }
}
