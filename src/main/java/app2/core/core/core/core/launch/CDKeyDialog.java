/*
 * Picks which installed activity should handle an intent, then pins the intent to that app's
 * package. adInfo2 calls resolveActivity, which queries matching activities, and resolveActivity
 * uses matchesData to favour a handler whose filter host equals the intent's data host.
 */
package app2.core.core.core.core.launch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CDKeyDialog {
  /**
   * 返回应处理该 Intent 的 Activity
   */
  public static ResolveInfo resolveActivity(Intent src, Context cnt) {
    PackageManager pm = cnt.getPackageManager();
    List<ResolveInfo> infos = pm.queryIntentActivities(src, PackageManager.GET_RESOLVED_FILTER);
    ResolveInfo info = null;
    if (infos == null) return null;
    if (infos.size() != 1) {
      // Reached only with an empty result, so no handler gives null; a single match skips this
      // block and is returned at the end.
      if (infos.size() <= 1) return info;
      // Sorting by display label makes the later picks, including the final first-element
      // fallback, stable among several handlers.
      Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));
      ResolveInfo preferred = null;
      ResolveInfo fallback = null;
      // 先按包名挑选优先和备用的应用
      for (ResolveInfo candidate : infos) {
        if (TextUtils.equals(candidate.activityInfo.packageName,
            HexDecryptUtils.decrypt(new byte[]{}, 217))) {
          // A candidate matching the fallback package is never also taken as preferred.
          fallback = candidate;
          continue;
        }
        if (TextUtils.equals(candidate.activityInfo.packageName,
            Base64DecryptUtils.decrypt(new byte[]{}, 198))) {
          preferred = candidate;
        }
      }
      // Preference order: preferred package, then a host-matching handler, then the fallback
      // package, then the first sorted entry.
      if (preferred != null) return preferred;
      // 再选主机与数据匹配的应用
      for (ResolveInfo candidate : infos) {
        if (matchesData(src, candidate)) {
          info = candidate;
          break;
        }
      }
      if (info != null) return info;
      if (fallback != null) return fallback;
    }
    return infos.get(0);
  }

  /**
   * True only when the intent has data, the filter accepts its authority, and one listed authority
   * host equals the data host exactly.
   */
  public static boolean matchesData(Intent src, ResolveInfo info) {
    Uri data = src.getData();
    if (data == null) return false;
    if (info.filter.hasDataAuthority(data)) {
      Iterator<IntentFilter.AuthorityEntry> it = info.filter.authoritiesIterator();
      while (it != null && it.hasNext()) {
        if (TextUtils.equals(it.next().getHost(), data.getHost())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Null intents and intents without a scheme are left unchanged, and so are intents with no
   * resolvable handler.
   */
  public static void adInfo2(Intent intent, Context context) {
    if (intent != null && intent.getScheme() != null) {
      ResolveInfo info = resolveActivity(intent, context);
      if (info == null) return;
      intent.setPackage(info.activityInfo.packageName);
    }
  }
}
