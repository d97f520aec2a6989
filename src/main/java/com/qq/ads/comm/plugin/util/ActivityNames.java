package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.constants.CustomPkgConstants;

public class ActivityNames {

    public static String getAdActivityName() {
        String name = CustomPkgConstants.getADActivityName();
        if(name == null) {
            name = Base64DecryptUtils.decrypt(new byte[]{}, 10);
        }
        return name;
    }

    public static String getDownloadServiceName() {
        String name = CustomPkgConstants.getDownLoadServiceName();
        if(name == null) {
            name = Base64DecryptUtils.decrypt(new byte[]{}, 11);
        }
        return name;
    }

    public static String getLandscapeAdActivityName() {
        String name = CustomPkgConstants.getLandscapeADActivityName();
        if(name == null) {
            name = HexDecryptUtils.decrypt(new byte[]{}, 168);
        }
        return name;
    }

    public static String getPortraitAdActivityName() {
        String name = CustomPkgConstants.getPortraitADActivityName();
        if(name == null) {
            name = Base64DecryptUtils.decrypt(new byte[]{}, 39);
        }
        return name;
    }

    public static String getRewardvideoLandscapeAdActivityName() {
        String name = CustomPkgConstants.getRewardvideoLandscapeADActivityName();
        if(name == null) {
            name = Base64DecryptUtils.decrypt(new byte[]{}, 188);
        }
        return name;
    }

    public static String getRewardvideoPortraitAdActivityName() {
        String name = CustomPkgConstants.getRewardvideoPortraitADActivityName();
        if(name == null) {
            name = Base64DecryptUtils.decrypt(new byte[]{}, 140);
        }
        return name;
    }
}
