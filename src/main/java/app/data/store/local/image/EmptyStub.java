/*
 * Downloads images over HTTP with OkHttp, writes their bytes to files in an app-private directory,
 * and keeps a url-to-path LRU map so later requests decode from disk on a background thread.
 * Concurrent requests for one url are merged: the first caller starts the download, and later
 * callers add themselves to that url's listener set in a concurrent map. When the response arrives
 * it is decoded, downsampled or recompressed if large, and saved. The bitmap or an error text is
 * then posted to the main thread for the listeners in the set, and the url's entry is dropped.
 * Static helpers estimate decode sample sizes and format byte counts.
 */
package app.data.store.local.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.sdk.core.util.common.AdThreadPool;
import app.data.store.local.net.BackgroundTask;
import app.data.store.local.support.FileUtils;
import app.ad.agent.core.util.Logger2;
import app.data.store.local.support.MainHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * 通过网络加载bitmap，缓存到本地文件并分发给等待中的监听者
 * </p>
 */
public class EmptyStub extends app.data.store.local.base.EmptyStub {
  /**
   * One client is shared by all downloads started through this instance.
   */
  public OkHttpClient httpClient = new OkHttpClient();
  /**
   * Maps a url to the absolute path of its saved file, holding at most 500 entries and dropping
   * the least recently used first; an eviction only forgets the path, and the file stays on disk
   * until prepareDir clears the folder.
   */
  public LruCache<String, String> executor = new LruCache<>(500);
  /**
   * Listeners waiting on an in-flight download, keyed by the url as the caller passed it.
   * loadImage treats the presence of a key as "download pending", so the key must be removed after
   * delivery or the url would never be fetched again.
   */
  public ConcurrentHashMap<String, Set<EmptyStub.EventListener>> force =
      new ConcurrentHashMap<>();

  @Deprecated
  public EmptyStub() {

    new LruCache<String, Bitmap>(500);
  }

  /**
   * The instance comes from the base class's getInstance, keyed by this class.
   */
  public static EmptyStub shared() {
    return getInstance(EmptyStub.class);
  }

  /**
   * Returns true only when a path is recorded and that file still decodes. A deleted or corrupt
   * file reads as not cached. The check costs a full decode, and the lookup refreshes the entry's
   * LRU position.
   */
  public final boolean isCached(String url) {
    boolean isCached = false;
    if ((executor.get(url) != null)
        && (BitmapFactory.decodeFile(executor.get(url)) != null)) isCached = true;

    return isCached;
  }

  /**
   * The containsKey test runs on the calling thread, but the set is read again on the main thread
   * when the runnable executes. Each listener gets its own mutable RGB_565 copy because the source
   * bitmap is recycled after the loop. A null copy or an exception produces onError for that
   * listener only, and the loop continues with the next one.
   */
  public final void dispatchBitmap(final String url, final Bitmap bitmap) {
    if (force.containsKey(url))
      MainHandler.getHandler().post(new Runnable() {
        @Override
        public void run() {
          Set eventListeners = force.get(url);
          if ((eventListeners != null) && (eventListeners.size() > 0)) {
            Iterator iterator = eventListeners.iterator();

            while (iterator.hasNext()) {
              EmptyStub.EventListener listener = (EmptyStub.EventListener) iterator.next();
              try {
                // RGB_565 has no alpha channel, so listeners receive an opaque image even when the
                // source had transparency.
                Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
                if (copy != null)
                  listener.onBitmap(url, copy);
                else listener.onError(url, HexDecryptUtils.decrypt(new byte[] {}, 151));
              } catch (Exception e) {
                listener.onError(url, Base64DecryptUtils.decrypt(new byte[] {}, 165));
              }
            }

            eventListeners.clear();
            // After this recycle, the bitmap passed in can no longer be drawn, so callers must not
            // reuse it once they have dispatched it.
            if ((bitmap != null) && (!bitmap.isRecycled())) bitmap.recycle();
          }

          // Runs even when the set was empty, so the next loadImage for this url starts a fresh
          // download.
          removeListeners(url);
        }
      });
  }

  /**
   * Same main-thread delivery as dispatchBitmap, but every listener receives the same message. The
   * for header fetches the next listener in its body and calls onError in its update clause, so
   * each listener is notified right after it is fetched.
   */
  public final void notifyError(final String url, final String msg) {
    if (force.containsKey(url))
      MainHandler.getHandler().post(new Runnable() {
        @Override
        public void run() {
          Set eventListeners = force.get(url);
          if ((eventListeners != null) && (eventListeners.size() > 0)) {
            EmptyStub.EventListener listener;
            for (Iterator iterator = eventListeners.iterator();
                iterator.hasNext();
                listener.onError(url, msg)) listener = (EmptyStub.EventListener) iterator.next();

            eventListeners.clear();
          }

          removeListeners(url);
        }
      });
  }

  /**
   * If the directory is missing it is created. If it exists while the path map is empty, as on the
   * first save after the process starts, every top-level file in it is deleted, because files
   * without a recorded path can no longer be found by any lookup here.
   */
  public final void prepareDir(File file) {
    if (!file.exists()) file.mkdirs();

    else if (executor.size() == 0) {
      File[] files = file.listFiles();
      if ((files != null) && (files.length > 0)) {
        File[] entries = files;
        int count = files.length;

        for (int index = 0; index < count; ++index) {
          File f = entries[index];
          f.delete();
        }
      }
    }
  }

  /**
   * Mode 0 is Context.MODE_PRIVATE. The file name comes from FileUtils.hashName(url), so saving
   * the same url again overwrites the same file.
   */
  public final void saveToDisk(Context context, String url, byte[] data) {
    File folder = context.getDir(Base64DecryptUtils.decrypt(new byte[] {}, 226), 0);
    prepareDir(folder);

    try {
      String fileName = FileUtils.hashName(url);
      File bitmapFile = new File(folder.getAbsolutePath(), fileName);
      String tag = Base64DecryptUtils.decrypt(new byte[] {}, 46);

      Logger2.log2(
          tag, HexDecryptUtils.decrypt(new byte[] {}, 27) + bitmapFile.getAbsolutePath());
      FileOutputStream fstream = new FileOutputStream(bitmapFile);
      fstream.write(data);
      tag = Base64DecryptUtils.decrypt(new byte[] {}, 24);
      Logger2.log2(
          tag,
          Base64DecryptUtils.decrypt(new byte[] {}, 121)
              + formatSize(bitmapFile.length()));
      fstream.flush();
      fstream.close();
      // The path is recorded only after write, flush and close succeed. On an IOException it is
      // never recorded, so isCached keeps returning false for the url and readers never get a
      // half-written file.
      executor.put(url, bitmapFile.getAbsolutePath());
    } catch (IOException ex) {
      String msg = HexDecryptUtils.decrypt(new byte[] {}, 215) + ex.getMessage();
      Logger2.log2(HexDecryptUtils.decrypt(new byte[] {}, 188), msg);
    }
  }

  /**
   * Drops the pending set so a later loadImage starts a new request.
   */
  public final void removeListeners(String lastUrl) {
    force.remove(lastUrl);
  }

  /**
   * With no recorded path, onError runs at once on the caller's thread. Otherwise the file is
   * decoded on the AdThreadPool executor, and onBitmap is posted to the main thread. The error
   * branches inside the task call onError directly on that worker thread.
   */
  public final void loadFromCache(final String url, final EmptyStub.EventListener listener) {
    if ((executor != null) && (executor.get(url) != null))
      AdThreadPool.getExecutor()
          .execute(
              new BackgroundTask() {
                @Override
                public void run() {
                  File file = new File(executor.get(url));
                  if (file.exists()) {
                    try {
                      String tag = Base64DecryptUtils.decrypt(new byte[] {}, 52);
                      Logger2.log2(
                          tag,
                          Base64DecryptUtils.decrypt(new byte[] {}, 204)
                              + executor.get(url));
                      final Bitmap bitmap = BitmapFactory.decodeFile(executor.get(url));
                      String result = HexDecryptUtils.decrypt(new byte[] {}, 249);
                      Logger2.log2(
                          result,
                          Base64DecryptUtils.decrypt(new byte[] {}, 204)
                              + (bitmap == null));
                      result = HexDecryptUtils.decrypt(new byte[] {}, 253);
                      Logger2.log2(
                          result,
                          Base64DecryptUtils.decrypt(new byte[] {}, 185)
                              + bitmap.getByteCount()
                              + HexDecryptUtils.decrypt(new byte[] {}, 81)
                              + formatSize((long) bitmap.getByteCount()));
                      if (bitmap != null)
                        MainHandler.getHandler()
                            .post(
                                new Runnable() {
                                  @Override
                                  public void run() {
                                    try {
                                      // Exceptions from the listener are printed and swallowed so
                                      // they cannot reach the handler's looper.
                                      listener.onBitmap(url, bitmap);
                                    } catch (Throwable t) {
                                      t.printStackTrace();
                                    }
                                  }
                                });
                    } catch (Throwable t) {
                      listener.onError(url, HexDecryptUtils.decrypt(new byte[] {}, 12));
                      t.printStackTrace();
                    }
                  } else {
                    listener.onError(url, Base64DecryptUtils.decrypt(new byte[] {}, 145));
                  }
                }
              });
    else listener.onError(url, Base64DecryptUtils.decrypt(new byte[] {}, 150));
  }

  /**
   * Re-encodes the bitmap so the stored file aims at roughly 80KB, then saves the encoded bytes
   * under the url. It returns the source bitmap, or for an oversized PNG a downsampled decode of
   * it.
   */
  public final Bitmap compressBitmap(Context context, int compressQuality, String url, Bitmap srcBitmap) {
    Bitmap resultBitmap = srcBitmap;

    try {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      if (!srcBitmap.hasAlpha()) {
        String result = HexDecryptUtils.decrypt(new byte[] {}, 215);
        Logger2.log2(
            result,
            Base64DecryptUtils.decrypt(new byte[] {}, 70));
        // Opaque images use JPEG. The quality==90 test forces the first pass, because the empty
        // stream starts under the limit. For example, with 90: if 90 gives 120KB and 85 gives
        // 95KB, 80 gives 78KB and the loop stops there. The lowest quality ever encoded is 10,
        // since the test at 5 fails.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        // 逐步降低质量，直到不超过80KB
        for (int quality = compressQuality;
            (stream.toByteArray().length > 80 * 1024 && quality > 5) || quality == 90;
            quality -= 5) {
          stream.reset();
          srcBitmap.compress(format, quality, stream);
        }
      } else {
        String tag = HexDecryptUtils.decrypt(new byte[] {}, 255);
        Logger2.log2(
            tag,
            HexDecryptUtils.decrypt(new byte[] {}, 243));
        // PNG is lossless, so the quality argument does not change the output; only downsampling
        // can shrink it.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        srcBitmap.compress(format, compressQuality, stream);
        if (stream.toByteArray().length > 80 * 1024) {
          tag = HexDecryptUtils.decrypt(new byte[] {}, 251);
          Logger2.log2(
              tag,
              HexDecryptUtils.decrypt(new byte[] {}, 159) + formatSize((long) stream.toByteArray().length));
          BitmapFactory.Options options1 = new BitmapFactory.Options();
          options1.inJustDecodeBounds = true;
          BitmapFactory.decodeStream(
              new ByteArrayInputStream(stream.toByteArray()), null, options1);
          // This targets at most 256*256 pixels. For example, a 1024x1024 image gives
          // sqrt(1048576/65536)=4, so it decodes at 256x256.
          options1.inSampleSize = computeSampleSize(options1, -1, 256 * 256);
          options1.inJustDecodeBounds = false;
          options1.inPreferredConfig = Bitmap.Config.RGB_565;
          resultBitmap =
              BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()), null, options1);
          stream.reset();
          resultBitmap.compress(format, compressQuality, stream);
        }
      }

      this.saveToDisk(context, url, stream.toByteArray());
      stream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return resultBitmap;
  }

  // 采样率取不大于8的2的幂，或向上取8的倍数
  public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
    // For example, an initial size of 3 rounds up through 1, 2, 4 to 4, and 8 stays 8. An initial
    // size of 13 becomes (13+7)/8*8 = 16.
    int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
    int roundedSize;
    if (initialSize <= 8) {
      for (roundedSize = 1; roundedSize < initialSize; roundedSize <<= 1) {}

    } else roundedSize = (initialSize + 7) / 8 * 8;
    return roundedSize;
  }

  /**
   * lowerBound is the smallest factor that brings width*height under maxNumOfPixels, and
   * upperBound is the largest factor that keeps both sides at least minSideLength (128 when
   * disabled). -1 disables either limit. For example, 2000x1500 with 512*512 gives
   * ceil(sqrt(3000000/262144)) = ceil(3.38) = 4. When bounds decoding fails, BitmapFactory sets
   * the sizes to -1, so w*h is 1 and the result is 1.
   */
  public static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
    double w = (double) options.outWidth;
    double h = (double) options.outHeight;
    int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));
    int upperBound =
        minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength));
    return upperBound < lowerBound
        ? lowerBound
        : (maxNumOfPixels == -1 && minSideLength == -1
            ? 1
            : (minSideLength == -1 ? lowerBound : upperBound));
  }

  /**
   * 0 returns a fixed string. Otherwise the first power of 1024 that the size stays below picks
   * the divisor and the unit suffix. For example, 1536 takes the second branch and formats 1.5
   * through the pattern. Negative sizes fall into the first branch.
   */
  public static String formatSize(long size) {
    DecimalFormat format = new DecimalFormat(HexDecryptUtils.decrypt(new byte[] {}, 189));
    String res = Base64DecryptUtils.decrypt(new byte[] {}, 222);
    if (size == 0L) {
      return res;
    } else {
      return size < 1024L
          ? format.format((double) size)
              + Base64DecryptUtils.decrypt(new byte[] {}, 209)
          : (
              size < 1024L * 1024L
                  ? format.format((double) size / 1024.0)
                      + HexDecryptUtils.decrypt(new byte[] {}, 56)
                  : (
                      size < 1024L * 1024L * 1024L
                          ? format.format((double) size / 1048576.0)
                              + HexDecryptUtils.decrypt(new byte[] {}, 47)
                          : format.format((double) size / 1.073741824E9)
                              + Base64DecryptUtils.decrypt(new byte[] {}, 231)));
    }
  }

  /**
   * Decodes the bytes at full size (sample 1) and returns null when BitmapFactory cannot decode
   * them.
   */
  public static Bitmap getPackageReceiver(byte[] data) {
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    bitmapOptions.inSampleSize = 1;
    InputStream fs = new ByteArrayInputStream(data);
    SoftReference softRef = new SoftReference(BitmapFactory.decodeStream(fs, null, bitmapOptions));
    Bitmap bmp = (Bitmap) softRef.get();

    try {
      fs.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return bmp;
  }

  /**
   * Uses find, so a match anywhere in the string counts. The pattern is compiled on each call.
   */
  public boolean matchesPattern(String url) {
    String pattern = Base64DecryptUtils.decrypt(new byte[] {}, 179);
    Pattern p = Pattern.compile(pattern);
    Matcher m = p.matcher(url);
    if (m.find())
      return true;
    return false;
  }

  /**
   * A cached url is served from disk. A url already pending only adds the listener to its set;
   * since the set is a HashSet, adding the same listener twice has no effect. Otherwise the
   * listener set is registered and a request is enqueued.
   */
  public void loadImage(final Context context, final String url, final EmptyStub.EventListener listener) {
    if (isCached(url)) {
      String msg = HexDecryptUtils.decrypt(new byte[] {}, 68) + url;
      Logger2.log2(HexDecryptUtils.decrypt(new byte[] {}, 222), msg);
      this.loadFromCache(url, listener);
    } else if (this.force.containsKey(url)) {
      Logger2.log2(
          Base64DecryptUtils.decrypt(new byte[] {}, 149),
          HexDecryptUtils.decrypt(new byte[] {}, 196) + url);
      Set<EmptyStub.EventListener> preUrl = this.force.get(url);
      if (preUrl == null) preUrl = new HashSet<>();

      preUrl.add(listener);
    } else {
      try {
        String requestUrl = url;
        // lastIndexOf returns -1 when the separator is absent, and the +1 turns that into 0. So
        // index > 0 means the separator was found, and it stays in the prefix.
        int index = url.lastIndexOf(HexDecryptUtils.decrypt(new byte[] {}, 239)) + 1;
        if (index > 0) {
          String suffix = url.substring(index);
          // Only the text after the last separator is URL-encoded, and only when it matches the
          // pattern; the rest of the url is sent as given.
          if (matchesPattern(suffix)) suffix = URLEncoder.encode(suffix, Base64DecryptUtils.decrypt(new byte[] {}, 146));
          requestUrl = url.substring(0, index) + suffix;
        }

        Set<EmptyStub.EventListener> newSet = new HashSet<>();
        newSet.add(listener);
        // The set is registered under the original url, not requestUrl, and before enqueue, so
        // calls arriving during the request join it and the later dispatch finds the same key.
        this.force.put(url, newSet);

        Request.Builder builder = new Request.Builder();
        builder.get();
        builder.url(requestUrl);
        Request request = builder.build();
        String tag = Base64DecryptUtils.decrypt(new byte[] {}, 202);
        Logger2.log2(
            tag, HexDecryptUtils.decrypt(new byte[] {}, 130) + url);
        tag = Base64DecryptUtils.decrypt(new byte[] {}, 156);
        Logger2.log2(tag, Base64DecryptUtils.decrypt(new byte[] {}, 166) + requestUrl);

        this.httpClient
            .newCall(request)
            .enqueue(
                new Callback() {
                  @Override
                  public void onFailure(Call call, IOException e) {
                    notifyError(url,
                        HexDecryptUtils.decrypt(
                                new byte[] {},
                                213)
                            + e.getMessage());
                  }

                  @Override
                  public void onResponse(Call call, Response response) {
                    try {
                      // This runs on OkHttp's callback thread and reads the whole body into
                      // memory.
                      byte[] data = response.body().bytes();
                      BitmapFactory.Options options = new BitmapFactory.Options();
                      options.inJustDecodeBounds = true;
                      ByteArrayInputStream boundsStream = new ByteArrayInputStream(data);
                      // This bounds-only pass fills outWidth and outHeight without allocating
                      // pixels, which is all computeSampleSize needs.
                      BitmapFactory.decodeStream(boundsStream, null, options);
                      boundsStream.close();
                      // Number of 80KB blocks minus one. For example, 50KB gives 0-1 = -1 (small),
                      // and 200KB gives 2-1 = 1. With sample 2, the estimate divides by 4 first,
                      // so 400KB gives 1-1 = 0.
                      int sizeFactor = data.length / (80 * 1024) - 1;
                      int sampleSize = EmptyStub.computeSampleSize(options, -1, 512 * 512);
                      options.inSampleSize = sampleSize;
                      if (sampleSize > 1) sizeFactor = data.length / (sampleSize * sampleSize) / (80 * 1024) - 1;
                      String bmp = Base64DecryptUtils.decrypt(new byte[] {}, 170);
                      Logger2.log2(
                          bmp,
                          Base64DecryptUtils.decrypt(new byte[] {}, 125)
                              + EmptyStub.formatSize((long) data.length));
                      if (sizeFactor > 1) {
                        bmp = Base64DecryptUtils.decrypt(new byte[] {}, 225);
                        Logger2.log2(
                            bmp,
                            HexDecryptUtils.decrypt(new byte[] {}, 194)
                                + options.inSampleSize);
                      }

                      options.inJustDecodeBounds = false;
                      Bitmap bitmap;
                      // 小图直接写入磁盘；否则按采样率解码后压缩保存
                      if (sampleSize < 2 && sizeFactor < 0) {
                        String tag = Base64DecryptUtils.decrypt(new byte[] {}, 6);
                        Logger2.log2(
                            tag,
                            Base64DecryptUtils.decrypt(new byte[] {}, 62));
                        // Small images are stored byte for byte, with no re-encoding.
                        saveToDisk(context, url, data);
                        tag = HexDecryptUtils.decrypt(new byte[] {}, 110);
                        Logger2.log2(
                            tag,
                            HexDecryptUtils.decrypt(new byte[] {}, 227)
                                + executor.get(url));
                        File savedFile = new File(executor.get(url));
                        tag = Base64DecryptUtils.decrypt(new byte[] {}, 185);
                        Logger2.log2(
                            tag,
                            savedFile.exists()
                                + HexDecryptUtils.decrypt(new byte[] {}, 250)
                                + executor.get(url)
                                + HexDecryptUtils.decrypt(new byte[] {}, 196)
                                + savedFile.getTotalSpace());
                        if (BitmapFactory.decodeFile(executor.get(url)) == null) {
                          tag = Base64DecryptUtils.decrypt(new byte[] {}, 169);
                          Logger2.log2(
                              tag,
                              Base64DecryptUtils.decrypt(new byte[] {}, 253));
                          EmptyStub.getPackageReceiver(data);
                        }
                        // A full-size decode from memory is dispatched if it works. Otherwise
                        // Glide fetches the url again, and future.get() blocks this callback
                        // thread until Glide finishes. If both give null, control falls through to
                        // notifyError.
                        ByteArrayInputStream dataStream = new ByteArrayInputStream(data);
                        bitmap = BitmapFactory.decodeStream(dataStream);
                        dataStream.close();
                        if (bitmap != null) {
                          dispatchBitmap(url, bitmap);
                          return;
                        }
                        Future future = Glide.with(context).asBitmap().load(url).submit();
                        Bitmap glideBitmap = null;
                        try {
                          glideBitmap = (Bitmap) future.get();
                        } catch (Throwable t) {
                          t.printStackTrace();
                        }
                        if (glideBitmap != null) {
                          dispatchBitmap(url, glideBitmap);
                          return;
                        }
                      } else {
                        // Large images are decoded with the sample size (2000x1500 at 4 gives
                        // 500x375). compressBitmap saves the re-encoded bytes and records their
                        // path, and the sampled bitmap is what listeners receive as copies.
                        ByteArrayInputStream dataStream = new ByteArrayInputStream(data);
                        bitmap = BitmapFactory.decodeStream(dataStream, null, options);
                        dataStream.close();
                        if (bitmap != null) {
                          Logger2.log2(
                              HexDecryptUtils.decrypt(new byte[] {}, 176),
                              Base64DecryptUtils.decrypt(new byte[] {}, 33));
                          compressBitmap(context, 90, url, bitmap);
                          if (bitmap != null) {
                            dispatchBitmap(url, bitmap);
                            return;
                          }
                        }
                      }

                      // Reached only when no bitmap was dispatched in either branch.
                      notifyError(url,
                              Base64DecryptUtils.decrypt(
                                  new byte[] {},
                                  83));
                    } catch (Throwable t) {
                      t.printStackTrace();
                      // Any Throwable here, including a decode OutOfMemoryError, becomes an error
                      // for the waiting listeners.
                      notifyError(url,
                              HexDecryptUtils.decrypt(new byte[] {}, 244)
                                      + t.getMessage());
                    }
                  }
                });
      } catch (Throwable e) {
        notifyError(url,
            HexDecryptUtils.decrypt(new byte[] {}, 156) + e.getMessage());
      }
    }
  }

  /**
   * onBitmap is posted to the main thread by both the download and the cache paths. The bitmap
   * from a download is a copy owned by the receiving listener. onError from loadFromCache may
   * arrive on the caller's thread or a worker thread.
   */
  public interface EventListener {
    void onBitmap(String url, Bitmap bitmap);

    void onError(String url, String message);
  }
}
