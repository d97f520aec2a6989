/*
 * Posts and updates one progress notification per download, where each download is identified by a
 * string key. showNotification hashes the key to a notification id, builds either a custom-layout
 * builder or a plain builder, stores the id, builder and views under the key, and posts the
 * notification. updateProgress and showComplete look those entries up, change either the custom
 * views or the builder's text and bar, and repost under the stored id. showComplete also records
 * the finished file that getFile returns, and cancelNotification drops the id and file entries.
 * One lazily created instance shares all of these maps, so showNotification must run for a key
 * before the other methods find anything for it.
 */
package app.ui.notify.progress.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.download.DownloadCompleteReceiver;
import com.app.client.main.R;

import java.io.File;
import java.util.HashMap;

public class DownloadNotificationHelper {

    /**
     * Shared instance, created on the first getInstance call with that call's context.
     */
    public static DownloadNotificationHelper mInstance;
    /**
     * Looked up once in the constructor; every method except showNotification and the two builder
     * methods checks it for null.
     */
    public NotificationManager nm;
    public Context mContext;
    /**
     * Maps a download key to its notification id, stored as decimal text and parsed back with
     * Integer.parseInt before each cancel or notify.
     */
    public HashMap<String, String> mIdMap;
    public int mIcon = R.drawable.ic_notification;
    /**
     * Builder from the latest showNotification call; when type is 3, that call reuses this value
     * instead of building a new one.
     */
    public NotificationCompat.Builder mBuilder;
    public Notification mNotification;

    /**
     * Custom views created by the latest buildCustomBuilder call; showNotification stores the
     * current value under each key.
     */
    public RemoteViews mRemoteViews;
    /**
     * Finished file per key, written by showComplete, read by getFile and removed by
     * cancelNotification.
     */
    public HashMap<String, File> mFileMap;
    // each download's own builder and custom views, by key
    public HashMap<String, NotificationCompat.Builder> mBuilderMap;
    public HashMap<String, RemoteViews> mRemoteViewsMap;

    public DownloadNotificationHelper(Context context) {
        // The service name comes from Base64DecryptUtils.decrypt, and the result is cast to
        // NotificationManager.
        nm = (NotificationManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 161));
        mContext = context;
        mIdMap = new HashMap<>();
        mFileMap = new HashMap<>();
        mBuilderMap = new HashMap<>();
        mRemoteViewsMap = new HashMap<>();
    }

    /**
     * The context only matters on the first call, and later calls get the existing instance
     * whatever context they pass.
     */
    public static DownloadNotificationHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DownloadNotificationHelper(context);
        }
        return mInstance;
    }


    /**
     * The file entry is dropped even when no id was stored, while the builder and views maps keep
     * their entries for the key.
     */
    public void cancelNotification(String key) {
        if (nm != null) {
            String idStr = mIdMap.get(key);
            if (!TextUtils.isEmpty(idStr)) {
                int id = Integer.parseInt(idStr);
                nm.cancel(id);
                mIdMap.remove(key);
            }
            mFileMap.remove(key);
        }
    }

    /**
     * progress is a percentage against a maximum of 100, and nothing happens until
     * showNotification has stored a builder for the key. For example, at 45 with custom views, the
     * bar shows 45 of 100 and the description is hidden. Without custom views, the content text
     * becomes "45" plus a decrypted suffix and the builder's bar is set to 45.
     */
    public void updateProgress(int progress, String key) {
        NotificationCompat.Builder builder = mBuilderMap.get(key);
        RemoteViews remoteViews = mRemoteViewsMap.get(key);
        if (nm != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.progress_bar, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_desc, View.GONE);
                remoteViews.setProgressBar(R.id.progress_bar, 100, progress, false);
            } else {
                builder.setContentText(progress + Base64DecryptUtils.decrypt(new byte[]{}, 4));
                builder.setProgress(100, progress, false);
                if (progress >= 100) {
                    builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 93));
                }
            }
            // The builder holds the same RemoteViews, so build() picks up the changes above; after
            // cancelNotification the id is gone and nothing is reposted.
            String idStr = mIdMap.get(key);
            if (!TextUtils.isEmpty(idStr)) {
                nm.notify(Integer.parseInt(idStr), builder.build());
            }
        }
    }


    /**
     * Returns at once on an empty key. type 2 builds custom views, type 3 reuses mBuilder, and any
     * other value builds a plain builder.
     */
    public void showNotification(String title, String desc, String key, int progress, int type) {
        if (TextUtils.isEmpty(key)) return;
        // The id depends only on the key's bytes, so repeating a call for the same key replaces
        // the same notification.
        int id = toNotificationId(key);
        mIdMap.put(key, String.valueOf(id));
        // type 3 keeps using the current builder
        if (type == 2) {
            mBuilder = buildCustomBuilder(mContext, id, title, desc, key, mIcon, progress);
        } else if (type != 3) {
            mBuilder = buildSimpleBuilder(mContext, id, title, desc, key, mIcon, progress);
        }
        mBuilderMap.put(key, mBuilder);
        mRemoteViewsMap.put(key, mRemoteViews);
        mNotification = mBuilder.build();
        // Clears whatever is posted under this id before reposting. cancelById removes the map
        // entry keyed by the id's text, not the download key stored above, so the key's id stays
        // mapped.
        cancelById(id);
        nm.notify(id, mNotification);
    }

    public File getFile(String key) {
        return mFileMap.get(key);
    }

    /**
     * Switches the notification to its finished state, reposts it and remembers the file; it does
     * nothing when no builder exists for the key.
     */
    public void showComplete(File file, String key) {
        NotificationCompat.Builder builder = mBuilderMap.get(key);
        RemoteViews remoteViews = mRemoteViewsMap.get(key);
        if (nm == null || builder == null) {
            return;
        }
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.progress_bar, View.GONE);
            remoteViews.setTextViewText(R.id.tv_title, Base64DecryptUtils.decrypt(new byte[]{}, 145));
            remoteViews.setViewVisibility(R.id.tv_desc, View.VISIBLE);
            remoteViews.setProgressBar(R.id.progress_bar, 100, 100, false);
        } else {
            builder.setContentText(Base64DecryptUtils.decrypt(new byte[]{}, 197));
            builder.setProgress(100, 100, false);
        }
        // The fallback id text comes from HexDecryptUtils.decrypt, and the id stored for the key
        // replaces it whenever the key is known.
        String idStr = HexDecryptUtils.decrypt(new byte[]{}, 188);
        if (mIdMap != null && !TextUtils.isEmpty(key) && mIdMap.containsKey(key)) {
            idStr = mIdMap.get(key);
        }
        if (!TextUtils.isEmpty(idStr)) {
            nm.notify(Integer.parseInt(idStr), builder.build());
        }
        mFileMap.put(key, file);
    }

    /**
     * ELF hash over the given bytes
     */
    public long hash(byte[] bytes) {
        long h = 0;
        for (byte b : bytes) {
            // Shift left four bits and add the byte as an unsigned value 0–255.
            long next = (h << 4) + (b & 255);
            // -268435456 widens to a long with every bit from 28 upward set, so high captures all
            // overflow above 28 bits.
            long high = next & -268435456;
            if (high != 0) {
                next ^= high >> 24;
            }
            // Clearing high keeps h below 2^28. For example, bytes {1, 2} give 1, then (1<<4)+2 =
            // 18.
            h = next & (~high);
        }
        return h;
    }

    public final NotificationCompat.Builder buildCustomBuilder(Context context, int id, String name, String desc, String url, int icon, int progress) {
        // Stored in the shared field, which showNotification reads right after this builder
        // returns.
        mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_download);
        mRemoteViews.setImageViewResource(R.id.iv_icon, icon);
        mRemoteViews.setTextViewText(R.id.tv_title, name);
        mRemoteViews.setTextViewText(R.id.tv_desc, desc);
        Intent intent = new Intent(context, DownloadCompleteReceiver.class);
        intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 0));
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 214), progress);
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 122), id);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 3), url);
        // Using id as the request code gives each download its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras when reposted.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, each id gets its own minimum-importance channel with sound
            // and vibration turned off; the channel id is the id's decimal text.
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), name, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(desc);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            nm.createNotificationChannel(channel);
        }

        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(name)
                .setContentText(desc)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentIntent(pIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setCustomContentView(mRemoteViews)
                .setContent(mRemoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    public final NotificationCompat.Builder buildSimpleBuilder(Context context, int id, String name, String desc, String url, int icon, int progress) {
        Intent intent = new Intent(context, DownloadCompleteReceiver.class);
        intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 6));
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 227), progress);
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 172), id);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 38), url);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), name, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(desc);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            nm.createNotificationChannel(channel);
        }
        // setOnlyAlertOnce stops repeated progress reposts from alerting again.
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(name)
                .setContentText(desc)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentIntent(pIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    /**
     * derive the notification id from the hash of the url
     */
    public final int toNotificationId(String url) {
        // hash stays below 2^28, so the mask and cast give a non-negative id equal to the hash;
        // getBytes uses the platform default charset.
        return (int) (hash(url.getBytes()) & 0xffffffffL);
    }

    /**
     * cancel the notification with the given id
     *
     * @param notificationId notification id
     */
    public void cancelById(int notificationId) {
        if (nm != null) {
            nm.cancel(notificationId);
            // Only matches a stored key that equals the id's decimal text.
            mIdMap.remove(String.valueOf(notificationId));
        }
    }
}
