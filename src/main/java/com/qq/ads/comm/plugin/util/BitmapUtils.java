/*
 * Turns a Base64 string into a Bitmap, with an optional resize, and looks up a drawable resource
 * by its name. decodeScaledBitmap builds on decodeBase64Bitmap, while getDrawableByName stands
 * alone and gives null instead of throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Bitmap相关工具类
 */
public class BitmapUtils {
    /**
     * 解码Base64格式的Bitmap
     */
    public static Bitmap decodeBase64Bitmap(String base64Content) {
        if (!TextUtils.isEmpty(base64Content)) {
            // Malformed input makes Base64.decode throw IllegalArgumentException, and that
            // exception reaches the caller.
            byte[] data = Base64.decode(base64Content, Base64.DEFAULT);
            if (data != null && data.length > 0) {
                // decodeByteArray returns null when the bytes are not an image format it can
                // decode.
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        return null;
    }

    /**
     * 解码Base64格式的图片，并缩放到指定尺寸
     */
    public static Bitmap decodeScaledBitmap(String base64Content, int width, int height) {
        Bitmap bitmap = decodeBase64Bitmap(base64Content);
        // A width or height of zero or less skips scaling, and the bitmap comes back at its
        // decoded size.
        if (bitmap != null && width > 0 && height > 0) {
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                // The original is recycled only when a new bitmap was made, so the bitmap that is
                // returned stays usable. For example, scaling a 200x100 decode to 100x50 recycles
                // the 200x100 source.
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
        }
        return bitmap;
    }

    /**
     * 根据资源名获取Drawable对象
     */
    public static Drawable getDrawableByName(Context context, String name) {
        Drawable drawable = null;
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources res = context.getResources();
            if (res != null) {
                String defType = HexDecryptUtils.decrypt(new byte[]{}, 82);
                try {
                    // getIdentifier returns 0 for an unknown name. getDrawable(0) then throws, and
                    // the catch below turns that into a log entry and a null result.
                    int id = res.getIdentifier(name, defType, context.getPackageName());
                    drawable = res.getDrawable(id);
                } catch (Exception e) {
                    ErrorLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 239));
                }
            }
        }
        return drawable;
    }
}
