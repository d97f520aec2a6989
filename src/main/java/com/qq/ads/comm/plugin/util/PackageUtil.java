package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;

import java.io.File;

public class PackageUtil {

	public static long getApkSize(Context ctx){
		long size = 0L;
		if(ctx != null) {
			try {
				PackageManager manager = ctx.getApplicationContext().getPackageManager();
				ApplicationInfo info = manager.getApplicationInfo(
						ctx.getPackageName(), 0);
				String src = info.sourceDir;
				File file = new File(src);
				size = file.length();
			} catch (Exception e) {
				Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 209)
						+ e.getMessage(), new Object[]{});
			}
		}
		return size;
	}

	public static Boolean debuggable;

	public static Boolean isDebuggable(Context ctx) {
		if (debuggable == null) {
			try {
				ApplicationInfo appinfo = ctx.getApplicationInfo();
				debuggable = (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? true : false;
			} catch (Exception e) {
			}
		}
		return debuggable;
	}

	// 判断该 Intent 解析到的 Activity 是否属于本应用
	public static boolean isResolvedToOwnPackage(Context context) {
		if (context != null) {
			String packageName = context.getApplicationInfo().packageName;
			if (TextUtils.isEmpty(packageName)) {
				return false;
			}
			Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 229));
			intent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 29));
			PackageManager pm = context.getPackageManager();
			ResolveInfo info = pm.resolveActivity(intent, 0);
			if (info != null && info.activityInfo != null) {
				return packageName.equals(info.activityInfo.packageName);
			}
		}
		return false;
	}

	public static boolean isCurrentPackage(Context context) {
		return TextUtils.equals(context.getApplicationContext().getPackageName(),
				SdkEnvironment.getInstance().getAppInfo().getPackageName());
	}

	/**
	 * 是否为系统应用程序
	 */
	public static boolean isSystemApp(Context context) {
		return (context != null && ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0));
	}
}
