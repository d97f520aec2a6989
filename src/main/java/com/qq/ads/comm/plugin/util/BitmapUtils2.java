/*
 * Decodes images for display from resources, byte arrays and files, and decodes GIF files into
 * Movie objects. File loading reads only the bounds first, asks computeSize for a target size from
 * the ImageView or the screen, subsamples with calculateInSampleSize, and then resizes exactly
 * with scaleBitmap when SizeInfo says so. decodeMovie relies on isGif to reject missing, short or
 * non-GIF files before reading the whole file into memory. It also converts a bitmap to PNG bytes.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;


public class BitmapUtils2 {

    /**
     * Divides each raw dimension by its requested one, rounds each ratio and keeps the larger, or
     * returns 1 when the image already fits. For example, 1000x500 against 300x300 gives ratios
     * 3.33 and 1.67, which round to 3 and 2, so the result is 3. Because of rounding, the decoded
     * image can still be somewhat larger than requested; loadBitmap's later scaleBitmap step
     * corrects that when the size is marked as scaled.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        final int rawWidth = options.outWidth;
        final int rawHeight = options.outHeight;
        int inSampleSize = 1;

        if ((rawWidth > reqWidth || rawHeight > reqHeight)) {
            float ratio1 = 1.0f * rawWidth / reqWidth;
            float ratio2 = 1.0f * rawHeight / reqHeight;
            inSampleSize = Math.max(Math.round(ratio1), Math.round(ratio2));
        }
        return inSampleSize;
    }

    public static Bitmap decodeResource(Context context, int resID) {
        // Zero and negative ids are not valid resource ids, so they return null without touching
        // Resources; decode failures are logged and also yield null.
        if (resID > 0) {
            try {
                return BitmapFactory.decodeResource(context.getResources(), resID);
            } catch (Exception e) {
                LogUtil.error(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Returns the same instance when the size already matches or when a target dimension is zero.
     * Otherwise it returns a new filtered bitmap and does not recycle the original. For example,
     * 200x100 to 100x50 uses scale factors 0.5 and 0.5.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width == 0 || height == 0) {
            return bitmap;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        if (bw != width || height != bh) {
            Matrix matrix = new Matrix();
            matrix.postScale((float) width / bw, (float) height / bh);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
        }
        return bitmap;
    }

    public static Bitmap loadBitmap(File file, ImageView iv) {
        return loadBitmap(file.getAbsolutePath(), iv);
    }

    /**
     * Decodes in two passes over the same Options object, so the bounds pass must run first to
     * fill outWidth and outHeight. If the file cannot be read, the bounds stay non-positive,
     * computeSize falls back to the screen size, the second decode returns null, and scaleBitmap
     * passes that null through.
     */
    public static Bitmap loadBitmap(String filename, ImageView iv) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // RGB_565 stores no alpha channel and uses two bytes per pixel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(filename, options);

        SizeInfo sizeInfo = computeSize(iv, options.outWidth, options.outHeight);

        options.inSampleSize = calculateInSampleSize(options,
                SizeInfo.getWidth(sizeInfo), SizeInfo.getHeight(sizeInfo));
        // Turning the flag off makes the second decodeFile return real pixels, subsampled by
        // inSampleSize.
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filename, options);
        if (SizeInfo.isScaled(sizeInfo)) {
            bitmap = scaleBitmap(bitmap, SizeInfo.getWidth(sizeInfo),
                    SizeInfo.getHeight(sizeInfo));
        }
        return bitmap;
    }

    public static Bitmap decodeBytes(byte[] data) {
        if (data != null && data.length > 0) {
            try {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception e) {
                LogUtil.error(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * The start time is taken before the header check, so the logged duration includes isGif,
     * reading the file and decoding. Any Throwable, including running out of memory on a large
     * file, is logged and leaves movie null.
     */
    public static Movie decodeMovie(File file) {
        final long beginTime = System.currentTimeMillis();
        if (!isGif(file)) {
            return null;
        }
        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        byte[] array;
        Movie movie = null;
        try {
            inputStream = new FileInputStream(file);
            outputStream = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            int len;
            // Copies the whole file into memory in 1 KB chunks, because Movie is decoded here from
            // one byte array.
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            array = outputStream.toByteArray();
            movie = Movie.decodeByteArray(array, 0, array.length);
        } catch (Throwable e) {
            LogUtil.error(Base64DecryptUtils.decrypt(new byte[]{}, 168) + e.getMessage(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.error(e.getMessage(), e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    LogUtil.error(e.getMessage(), e);
                }
            }
        }
        if (movie != null) {
            final long endTime = System.currentTimeMillis();
            float size = file.length() / 1024f;
            int width = movie.width();
            int height = movie.height();
            int duration = movie.duration();
            LogUtil.logFormat(String.format(HexDecryptUtils.decrypt(new byte[]{}, 151),
                    size, width, height, duration, (endTime - beginTime), file.getAbsoluteFile()), new Object[0]);
            // A decoded movie with a zero dimension is logged and discarded, so callers get null
            // rather than an unusable Movie.
            if (width == 0 || height == 0) {
                LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 39) + width + HexDecryptUtils.decrypt(new byte[]{}, 78) + height);
                return null;
            }
        }
        return movie;
    }

    /**
     * Starts from the view's measured size and fills any non-positive dimension from its layout
     * params. When exactly one side is WRAP_CONTENT and the other side is known, it derives the
     * wrapped side from the bitmap's aspect ratio. For example, a bitmap of 800x600 with a fixed
     * width of 400 and a wrapped height gives height round(600*400/800) = 300, and scaled is set
     * because 800 > 400. Any side still non-positive, such as a MATCH_PARENT or WRAP_CONTENT
     * value, becomes the screen dimension.
     */
    public static SizeInfo computeSize(ImageView iv, int bitmapWidth, int bitmapHeight) {
        SizeInfo sizeInfo = new SizeInfo();
        int width = 0;
        int height = 0;

        if (iv != null) {
            width = iv.getWidth();
            height = iv.getHeight();
            ViewGroup.LayoutParams params = iv.getLayoutParams();
            if (params != null) {
                if (width <= 0) {
                    width = params.width;
                }
                if (height <= 0) {
                    height = params.height;
                }
                if (bitmapWidth > 0 && bitmapHeight > 0) {
                    if (width > 0 && params.width != ViewGroup.LayoutParams.WRAP_CONTENT
                            && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        height = Math.round((float) (bitmapHeight * width) / bitmapWidth);
                        SizeInfo.setScaled(sizeInfo, bitmapWidth > width);
                    } else if (height > 0 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT
                            && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        width = Math.round((float) (bitmapWidth * height) / bitmapHeight);
                        SizeInfo.setScaled(sizeInfo, bitmapHeight > height);
                    }
                }
            }
        }
        // The screen fallback reads the context from SdkEnvironment, so that environment must be
        // set up before this method is called, even when the view is null.
        Context context = SdkEnvironment.getInstance().getContext();
        if (width <= 0) {
            width = DisplayUtils.getScreenWidth(context);
        }
        if (height <= 0) {
            height = DisplayUtils.getScreenHeight(context);
        }
        SizeInfo.setWidth(sizeInfo, width);
        SizeInfo.setHeight(sizeInfo, height);
        return sizeInfo;
    }

    /**
     * Encodes as PNG, which is lossless and ignores the quality value of 100. The bitmap is
     * recycled only after compress has finished, so with recycled true the caller must not use it
     * afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycled) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycled) {
            bitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            LogUtil.error(e.getMessage(), e);
        }
        return bytes;
    }

    public static boolean isGif(File file) {
        String logMsg;
        boolean flag = false;
        // The null, missing and too-short branches only build a message, then fall through to the
        // log call after the if chain and return false.
        if (file == null) {
            logMsg = HexDecryptUtils.decrypt(new byte[]{}, 167);
        } else if (!file.exists()) {
            logMsg = file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 127);
        } else if (file.length() < 6) {
            logMsg = file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 148) + file.length();
        } else {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                byte[] header = new byte[6];
                // A single read may return fewer than 6 bytes even for a longer file; that case is
                // logged and treated as not a GIF.
                int read = inputStream.read(header);
                if (read < header.length) {
                    LogUtil.log(file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 34) + read + HexDecryptUtils.decrypt(new byte[]{}, 44));
                } else if (header[0] == 71 && header[1] == 73 && header[2] == 70 &&
                        header[3] == 56 && (header[4] == 55 || header[4] == 57) &&
                        header[5] == 97) {
                    // "GIF87a" or "GIF89a" header
                    flag = true;
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage(), e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        LogUtil.error(e.getMessage(), e);
                    }
                }
            }
            // This branch returns directly, so the logMsg log call below runs only for the earlier
            // rejections.
            return flag;
        }
        LogUtil.log(logMsg);
        return flag;
    }

    /**
     * Mutable holder for the target width and height from computeSize, plus whether loadBitmap
     * should resize exactly to them after subsampling. Its static accessors take the instance as
     * an argument, and each setter returns the value it stored.
     */
    public static class SizeInfo {
        public int width;
        public int height;
        public boolean scaled;

        public static int getWidth(SizeInfo sizeInfo) {
            return sizeInfo.width;
        }

        public static int setWidth(SizeInfo sizeInfo, int width) {
            sizeInfo.width = width;
            return width;
        }

        public static boolean setScaled(SizeInfo sizeInfo, boolean scaled) {
            sizeInfo.scaled = scaled;
            return scaled;
        }

        public static int getHeight(SizeInfo sizeInfo) {
            return sizeInfo.height;
        }

        public static int setHeight(SizeInfo sizeInfo, int height) {
            sizeInfo.height = height;
            return height;
        }

        public static boolean isScaled(SizeInfo sizeInfo) {
            return sizeInfo.scaled;
        }

        public final int height() {
            return height;
        }

        public final int width() {
            return width;
        }
    }
}
