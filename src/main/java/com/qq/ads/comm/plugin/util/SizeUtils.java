/*
 * Turns a requested ad size into a width and height in dp that fit on the screen. Invalid values
 * are logged as warnings rather than rejected. The width then falls back to the screen width and
 * the height to 0, and both are capped at the screen size in dp.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

public class SizeUtils {
    /**
     * 根据输入的参数计算出一个尺寸，防止出现无效值和超太大的值
     *
     * @return 第一个值代表宽度，第二个值代表高度
     */
    public static Pair<Integer, Integer> calculateSize(ADSize ADSize, Context context) {
        // A width of -1 and a height of -2 pass without a warning, while any other value of zero
        // or less is logged.
        if (ADSize.getWidth() <= 0 && ADSize.getWidth() != -1) {
            GDTLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 103), null);
        }
        if (ADSize.getHeight() <= 0 && ADSize.getHeight() != -2) {
            GDTLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 100), null);
        }
        int screenW = DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
        int screenH = DisplayUtils.pxToDp(context, DisplayUtils.getScreenHeight(context));
        // Any width of zero or less, -1 included, becomes the full screen width. For example, a
        // width of 0 on a 360 dp wide screen gives 360.
        int width = ADSize.getWidth() > 0 ? ADSize.getWidth() : screenW;
        // Negative heights, -2 included, become 0. A height of 800 on a screen 640 dp tall is
        // capped to 640 below.
        int height = Math.max(ADSize.getHeight(), 0);
        width = width <= screenW ? width : screenW;
        height = height <= screenH ? height : screenH;
        return new Pair<Integer, Integer>(width, height);
    }
}
