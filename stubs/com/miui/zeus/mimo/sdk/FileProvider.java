// Stand-in for the mimo ad SDK's FileProvider (a subclass of androidx FileProvider in the SDK): gives a
// content uri for a file under the authority the manifest declares.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider extends android.content.ContentProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
            throw new IllegalArgumentException("no provider for " + authority);
        }
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }

    @Override public boolean onCreate() { return true; }
    @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
}
