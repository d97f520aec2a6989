package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.sdk.config.ConfigReader;

import java.util.Random;

public class RandomUtil {
    public static final Random random = new Random(System.currentTimeMillis());

    // 触发类加载，提前创建随机数生成器
    public static void init(){
    }

    public static boolean isHit(int count, int total) {
        return count > 0 && total > 0 && (count >= total || random.nextInt(total) < count);
    }

    public static boolean isConfigHit(){
        ConfigReader configReader = SdkEnvironment.getInstance().getConfig();
        if(configReader != null){
            int sampleRate =
              configReader.getInt(HexDecryptUtils.decrypt(new byte[]{}, 171), 10);

            return RandomUtil.isHit(sampleRate, 10000);
        }

        return false;
    }
}
