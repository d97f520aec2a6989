/*
 * Looks up the installed version name of a package through the Android PackageManager, and reports
 * each kind of failure as event 100192 with its own sub-code from 1 to 5. getVersionName reads a
 * sampling ratio from the SDK settings and passes it, together with a fixed package name, to
 * getPackageVersionName. That method checks the package name, the SDK context, the PackageManager
 * and the PackageInfo in that order, and returns null at the first check that fails.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.report.ReportData;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.Random;

public class AppVersionUtils {

	/**
	 * @return null if not install / or parament empty
	 */
	public static String getVersionName() {
		// maxRatio is in parts per ten thousand, so the default of 1000 reports about 10% of
		// lookups for packages that are not installed.
		int maxRatio = SdkEnvironment.getInstance().getSettings().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 162), 1000);
		return getPackageVersionName( HexDecryptUtils.decrypt(new byte[]{}, 238), maxRatio);
	}

	/**
	 * 返回packageName对应的Version
	 *
	 * @param packageName 移动应用的应用包名
	 * @param maxRatio    未安装时的上报采样率（万分比）
	 */
	public static String getPackageVersionName(String packageName, int maxRatio) {
		// All failure reports share this one ReportData. The package name is added only after the
		// empty check, so a code 1 report carries no package name.
		ReportData data = new ReportData();
		if (TextUtils.isEmpty(packageName)) {
			LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 162));
			ReportSender.report(100192, null, 1, data);
			return null;
		}
		data.put(HexDecryptUtils.decrypt(new byte[]{}, 203), packageName);
		Context context = SdkEnvironment.getInstance().getContext();
		if (context == null) {
			LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 78) + packageName);
			ReportSender.report(100192, null, 2, data);
			return null;
		}
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager == null) {
				LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 88) + packageName);
				ReportSender.report(100192, null, 3, data);
				return null;
			}
			// Flags of 0 ask only for basic package info. A package that is not installed throws
			// NameNotFoundException here instead of returning null.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			if (packageInfo == null) {
				LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 76) + packageName);
				ReportSender.report(100192, null, 4, data);
				return null;
			}
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			String errorMessage = e.toString();
			LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 243), errorMessage);
			Random r = new Random();
			// nextInt(10000) gives a value from 0 to 9999. A maxRatio of 1000 therefore reports
			// when the draw is below 1000, a maxRatio of 10000 or more reports every time, and a
			// maxRatio of 0 or less never reports.
			if (r.nextInt(10000) < maxRatio) {
				ReportSender.report(100192, null, 5, data);
			}
			return null;
		}
	}
}
