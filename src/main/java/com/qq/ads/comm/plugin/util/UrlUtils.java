/*
 * Adds ad-related query parameters to URLs, and checks whether an id appears in an id list stored
 * in the SDK settings. URL changes go through StringCipher.replaceParam and StringCipher.addParam.
 * containsId splits the setting found under the given key and tests membership.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.d0.AdItem;

import java.util.HashSet;
import java.util.Set;

public class UrlUtils {

    public static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 159);

    /**
     * 为指定URL添加必要的追踪参数
     */
    public static String appendAdParams(String url, AdItem posInfo) {
        if (!TextUtils.isEmpty(url) && posInfo != null) {
            // Only ad types 1 and 4 get parameters. Other types, an empty url or a null posInfo
            // return the url unchanged.
            if (posInfo.getAdType() == 1 || posInfo.getAdType() == 4) {
                String impType = Base64DecryptUtils.decrypt(new byte[]{}, 186);
                if (posInfo.isVideo()) {
                    // Video ads choose a value by orientation. Wider than tall, such as 1280x720,
                    // takes the first value, while square or taller, such as 720x1280, takes the
                    // second. Ads that are not video keep the value set above.
                    impType = posInfo.getVideoWidth() > posInfo.getVideoHeight() ? HexDecryptUtils.decrypt(new byte[]{}, 45) : Base64DecryptUtils.decrypt(new byte[]{}, 30);
                }
                url = StringCipher.replaceParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 144),
                        impType);
                // getPosition() must return a non-null position here, or this line throws
                // NullPointerException.
                url = StringCipher.replaceParam(url, HexDecryptUtils.decrypt(new byte[]{}, 68),
                        String.valueOf(posInfo.getPosition().id));
            }
        }
        return url;
    }

    /**
     * 为指定url添加私有关键字
     *
     * @param value 添加私有关键字
     */
    public static String appendParam(String url, String value) {
        return StringCipher.addParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 94), value);
    }

    /**
     * 判断 id 是不是在 key 对应的开关中。
     *
     * @param key 开关的配置名
     * @param id  查看的id
     * @return true if id is in, false else
     */
    public static boolean containsId(String key, int id) {
        String ids = SdkEnvironment.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 133), key, HexDecryptUtils.decrypt(new byte[]{}, 55));
        // String.split treats its argument as a regular expression.
        String[] items = ids.split(HexDecryptUtils.decrypt(new byte[]{103}, 75));
        Set<Integer> idSet = new HashSet<Integer>();
        // The try wraps the whole loop, so the first item that fails to parse ends parsing and
        // only the ids before it are kept. For example, the items "3", "x" and "5" give {3}, so id
        // 5 is reported as absent.
        try {
            for (String item : items) {
                idSet.add(Integer.parseInt(item));
            }
        } catch (Exception ex) {
            LogUtil.log(LOG_TAG, ex.getMessage());
        }
        return idSet.contains(id);
    }
}
