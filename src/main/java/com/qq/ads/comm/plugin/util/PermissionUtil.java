package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class PermissionUtil {

  public static boolean hasPermission(Context context) {
    int permission = context.checkCallingOrSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 68));
    return permission == PackageManager.PERMISSION_GRANTED;
  }
}
