/*
 * Single process-wide facade that the game calls for every SDK feature. Each method hands its call
 * to one subsystem: the ad core, SocialManager, StatsBridge, BillingClient through PayOrders,
 * ServerCalls for server endpoints, ConfigHelper for config values, or a platform service for
 * device data. Results that arrive later go back to the game as CodedArgs or JsonRecord on
 * EventBus, where the code tells which feature answered. initContext must run first with the game
 * activity; state shared between calls is kept in fields: the key flags, the update flags, the pay
 * settings in PayOrders, the node info and ServerCalls' common parameters.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.app.stats.StatsBridge;
import com.braratra.WebViewActivity2;
import com.config.ConfigHelper;
import com.download.DownloadCompleteReceiver;
import com.kbt.bs.SRSE;
import com.melvodor.register.RealNameRegisterActivity;
import com.np.social.SocialManager;
import com.qq.ads.comm.plugin.util.SignatureUtil;
import com.qzf.jjjhdj.mig.R;
import com.ralmevio.AgreementDialogActivity;
import com.xiaomi.onetrack.util.DeviceUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import app.cache.store.CDKeyDialog;
import app.cache.store.core.AdManager;
import app.cache.store.core.EmptyStub;
import app.core.sdk.policy.page.FeeItem;
import app.data.store.local.helper.util.VersionUtils;
import app.data.store.local.net.ResultListener;
import app.launch.LaunchHelper;
import app.router.AppContext;
import app.router.AppLog;
import app.router.IntentLauncher;
import app.sdk.core.util.common.AdThreadPool;
import app.ui.notify.progress.helper.DownloadNotificationHelper;

import app2.sdk.core.base.common.util.UuidUtils;
import billing.BillingClient;

/**
 * The game SDK's facade: the game activity hands each call to it, and it hands the call to the part of the
 * app that does that job. Results go back to the game as EventBus events ({@link CodedArgs}, {@link JsonRecord}).
 */
public class SdkBridge implements DefaultLifecycleObserver {
    private static final SdkBridge instance = new SdkBridge();

    public interface ExitCallBack {
        void onExit();
    }

    public interface ResultCallback {
        void onResult(boolean success, String data);
    }

    /**
     * Bound to the main looper, so exit, delayed key changes, toasts and notifications run on the
     * UI thread whichever thread the game calls from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so this process-long singleton doesn't keep a finished activity alive; it starts
     * empty, so getActivity returns null until initContext runs.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private ExitCallBack exitCallBack;
    /**
     * volatile because a delayed setKeyEnable writes it on the main thread while the game may read
     * it from another thread.
     */
    private volatile boolean keyEnable = true;
    private boolean key = true;
    private boolean forceUpdate;
    private boolean updateWinHidden;
    private boolean authForceClose;
    /**
     * Package-private so other classes of the bridge package can reach it; the set* methods below
     * fill its common map.
     */
    final ServerCalls server = new ServerCalls();
    private final PayOrders pay = new PayOrders();
    private String nodeInfo = "";

    public static SdkBridge getInstance() {
        return instance;
    }

    /**
     * Must be called with the game activity before the methods that need an activity;
     * AppContext.appContext is only set when still empty, so an application context stored earlier
     * is kept.
     */
    public void initContext(Activity activity) {
        activityRef = new WeakReference<>(activity);
        AppContext.activityRef = activityRef;
        if (AppContext.appContext == null) {
            AppContext.appContext = activity.getApplicationContext();
        }
        // loadAdSource is given a supplier, so the "app_id" config value is read when the ad core
        // calls it, not here.
        app.ad.core.agent.AdCoreBridge.getInstance().getAgent().loadAdSource(() -> ConfigHelper.getConfigValue("app_id"));
        showAgreementIfNeeded(activity);
    }

    // At launch the agreement screen shows until the user accepts it; declining ends the game
    private void showAgreementIfNeeded(final Activity activity) {
        LaunchHelper launch = LaunchHelper.getInstance(activity);
        // Once the agreement has been marked acknowledged, later launches return here and show
        // nothing.
        if (launch.isAcknowledged()) {
            return;
        }
        // The loader is stored on the LaunchHelper singleton, where the agreement screen can reach
        // it: callback is the accept path and only logs, url is the decline path and ends the game
        // through applicationExit.
        launch.loader = new LaunchHelper.Loader() {
            @Override
            public void callback() {
                AppLog.logDebug("Launch", "agreement accepted, launch goes on");
            }

            @Override
            public void url() {
                applicationExit();
            }
        };
        activity.startActivity(new Intent(activity, AgreementDialogActivity.class));
    }

    // The in-app web page, given its url and title under the keys WebViewActivity2 reads them
    public static void openWebPage(Context context, String url, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity2.class);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 90), TextUtils.isEmpty(url) ? null : url); // none: the page toasts, closes
        if (title != null) {
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 6), title);
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK on the platform.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void openWebPage(String url, String title) {
        openWebPage(getActivity(), url, title);
    }

    /**
     * Code 24 carries JSON like {"code":-1,"msg":"...","age":0}; certification sends -1 with the
     * local check's text when the id number fails, otherwise the registration's own result,
     * message and age.
     */
    private void postCertifyResult(int code, String message, int age) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", code).put("msg", message).put("age", age);
        } catch (JSONException e) {
            // plain values: never thrown
        }
        EventBus.getDefault().post(new CodedArgs(24, answer.toString()));
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Clears only when the destroyed owner is the stored activity, so a newer activity stored
        // by initContext is kept.
        if (activityRef.get() == owner) {
            activityRef.clear();
        }
    }

    // ---- core ----

    public void setExitCallBack(ExitCallBack callBack) {
        exitCallBack = callBack;
    }

    public boolean isSupportExit() {
        return true;
    }

    /**
     * Without a live activity no dialog appears; confirming calls applicationExit, and cancelling
     * only closes the dialog.
     */
    public void openExitGame() {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_game_message)
                .setPositiveButton(R.string.exit_game_confirm, (dialog, which) -> applicationExit())
                .setNegativeButton(R.string.exit_game_cancel, null)
                .show());
    }

    public void applicationExit() {
        // The activity is read at call time, so the activity current when exit was asked for is
        // the one finished; the exit callback runs before finish, both on the main thread.
        final Activity activity = activityRef.get();
        mainHandler.post(() -> {
            if (exitCallBack != null) {
                exitCallBack.onExit();
            }
            if (activity != null) {
                activity.finish();
            }
        });
    }

    /**
     * A delay of 0 or less sets the flag now; a positive delay sets it later on the main thread.
     * setKeyEnable(false, 500) followed by setKeyEnable(true, 0) leaves true for 500 ms and then
     * false, because the pending change still lands.
     */
    public void setKeyEnable(final boolean enable, int delayMillis) {
        if (delayMillis <= 0) {
            keyEnable = enable;
        } else {
            mainHandler.postDelayed(() -> keyEnable = enable, delayMillis);
        }
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public boolean isKey() {
        return key;
    }

    public void setForceUpdate(boolean force) {
        forceUpdate = force;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void hideUpdateWin() {
        updateWinHidden = true;
    }

    public boolean isUpdateWinHidden() {
        return updateWinHidden;
    }

    /**
     * True only when the named class can be found and loaded; Class.forName also runs its static
     * initializer.
     */
    public boolean isExistModule(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Reads the whole asset in 4 KB chunks and decodes it as UTF-8; a missing or unreadable asset
     * is logged and gives "".
     */
    public String getAssetsFileData(String fileName) {
        try (InputStream in = AppContext.getAppContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            AppLog.logError("SdkBridge", "asset " + fileName + ": " + e.getMessage());
            return "";
        }
    }

    public void setLogFlag(boolean flag) {
        // On sets AppLog.logLevel to 3, off to 1.
        AppLog.logLevel = flag ? 3 : 1;
    }

    // A social agent's answer as the game's callback takes it: success and the result's values as JSON.
    public static app.sdk.callback.ResultCallback answer(ResultCallback callback) {
        return result -> {
            if (result == null) {
                callback.onResult(false, "");
                return;
            }
            HashMap<String, String> values = new HashMap<>();
            result.onResult(values);
            callback.onResult(true, new JSONObject(values).toString());
        };
    }

    public boolean CDKeyIsSupport() {
        // Any non-empty "cdkey_support" value, even "false", counts as supported.
        return !ConfigHelper.getConfigValue("cdkey_support").isEmpty();
    }

    public void OpenWebGLGame(String url) {
        openWebPage(url, null);
    }

    public void bonus(double coin, int event) {
        StatsBridge.reportBonus(coin, event);
    }

    public void buy(String name, int count, double amount) {
        StatsBridge.reportPurchase(name, count, amount);
    }

    public void TJChargeResult(String userId) {
        StatsBridge.reportEventWithLabel("charge_result", userId);
    }

    public void TJCustomEvent(String eventId) {
        StatsBridge.reportEvent(eventId);
    }

    public void TJEventValue(String event, HashMap<String, String> eventMap, int jsonStr) {
        StatsBridge.reportEventWithValue(event, eventMap, jsonStr);
    }

    public void TJPay(double money, double coin, int event) {
        StatsBridge.reportPayment(money, coin, event);
    }

    public void TJPayAndBuy(double money, String name, int count, double price, int payCode) {
        StatsBridge.reportPaymentDetailed(money, name, count, price, payCode);
    }

    public int getDefaultPayType() {
        return pay.payType;
    }

    public void profileSignIn(String userId, String userName) {
        StatsBridge.signInProfileWithType(userId, userName);
    }

    public void profileSignOff() {
        StatsBridge.signOutProfile();
    }

    public void use(String item, int useCount, double bonus) {
        StatsBridge.reportItemUse(item, useCount, bonus);
    }

    public int authState() {
        // 1 once certification has stored a name in deadlineTime, otherwise 0.
        return EmptyStub.deadlineTime.get() != null ? 1 : 0;
    }

    public void cashMoney(int type, String msg, String tag, float cash, int expire) {
        // Each server.ask call passes an endpoint path, a numeric code or ServerCalls.NONE, and
        // then alternating field names and values.
        server.ask("cash/money", 5, "type", type, "msg", msg, "tag", tag, "cash", cash, "expire", expire);
    }

    public void certification(String name, String idNo) {
        // The local id check runs first and its text becomes the failure message; only a number
        // that identityCardVerification accepts is sent to the register api.
        final String check = CDKeyDialog.validateIdCard(idNo);
        if (!identityCardVerification(idNo)) {
            postCertifyResult(-1, check, 0);
            return;
        }
        AdManager.getRegisterApi().register(name, idNo, "", "", (result, message, age) -> {
            // Result 0 stores the name, so authState returns 1 from then on; the answer is posted
            // for every result.
            if (result == 0) {
                EmptyStub.deadlineTime.save(name);
            }
            postCertifyResult(result, message, age);
        });
    }

    public void checkOrderId(String billingIndex) {
        pay.queryOrder(billingIndex);
    }

    public void closeAccount() {
        // Only the default agent's platform is logged out; with no default agent nothing happens.
        SRSE agent = SocialManager.getInstance().getDefaultAgent();
        if (agent != null) {
            SocialManager.getInstance().logout(agent.getPlatformId());
        }
    }

    public void closeAd(String name) {
        app.ad.core.agent.AdCoreBridge.getInstance().close(getActivity(), name);
    }

    public void closeAutoPos(String positionStr) {
        app.ad.core.agent.AdCoreBridge.getInstance().close(getActivity(), positionStr);
    }

    public void closeMSGAD(String adid) {
        app.ad.core.agent.AdCoreBridge.getInstance().close(getActivity(), adid);
    }

    public String consumePayOrder(String itemName) {
        // The item name comes back only when the switch is on and BillingClient lists it as paid;
        // otherwise "".
        return pay.consumeOrderSwitch && BillingClient.isPaid(itemName) ? itemName : "";
    }

    /**
     * Runs on AdThreadPool: the file is named after the url's last path segment, or "app.apk" when
     * there is none, and written to cache/downloads. After a complete copy the notification shows
     * completion and the file goes to the installer; an IOException is logged and cancels the
     * notification.
     */
    public void downloadApp(final String url) {
        final Context context = AppContext.getAppContext();
        final DownloadNotificationHelper notifier = DownloadNotificationHelper.getInstance(context);
        AdThreadPool.execute(() -> {
            String name = Uri.parse(url).getLastPathSegment();
            // new File(name).getName() keeps only the last part of a segment that contains
            // separators.
            File file = new File(new File(context.getCacheDir(), "downloads"), TextUtils.isEmpty(name) ? "app.apk" : new File(name).getName());
            try {
                file.getParentFile().mkdirs();
                URLConnection connection = new URL(url).openConnection();
                // getContentLengthLong returns -1 when the server sends no length, and then no
                // progress is shown.
                long total = connection.getContentLengthLong();
                // When the helper has no NotificationManager, no start notification is shown.
                if (notifier.nm != null) {
                    notifier.showNotification(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(),
                            url, url, 0, 2);
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress is computed in long before dividing: 5 MB done of 20 MB gives
                        // 25.
                        if (total > 0) {
                            notifier.updateProgress((int) (done * 100 / total), url);
                        }
                    }
                }
                notifier.showComplete(file, url);
                DownloadCompleteReceiver.install(context, file);
            } catch (IOException e) {
                AppLog.logError("SdkBridge", "download " + url + ": " + e.getMessage());
                notifier.cancelNotification(url);
            }
        });
    }

    public void exposure(String adType, String posID) {
        app.ad.core.agent.AdCoreBridge.getInstance().countShow(posID);
    }

    public void failLevel(String level, String reason) {
        StatsBridge.reportLevelFail(level, reason);
    }

    public void finishLevel(String level, String score) {
        StatsBridge.reportLevelFinish(level, score);
    }

    public void gameHolidays() {
        server.ask("game/holidays", ServerCalls.NONE);
    }

    public void gameSystemBind(String col1, String col2, String col3, String col4, String fromid, int iagentType) {
        server.ask("gamesystem/bind", ServerCalls.NONE, "col1", col1, "col2", col2, "col3", col3, "col4", col4, "from", fromid, "agent", iagentType);
    }

    public void gameSystemLogin(int arg0, String arg1, String arg2, String arg3, String arg4, int arg5, int arg6, int arg7, int arg8, HashMap<String, String> arg9, String arg10, String arg11, String arg12) {
        // The map is turned into text with String.valueOf, its toString form such as "{a=1}", and
        // passed on to the String overload.
        gameSystemLogin(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, String.valueOf(arg9), arg10, arg11, arg12);
    }

    public void gameSystemReport(int arg0, String arg1, int arg2, int arg3, int arg4, HashMap<String, String> arg5, String arg6, String arg7) {
        // Same map-to-text step as gameSystemLogin, then the String overload.
        gameSystemReport(arg0, arg1, arg2, arg3, arg4, String.valueOf(arg5), arg6, arg7);
    }

    public void getAccountLevel() {
        server.ask("account/level", 28);
    }

    public String getAdPositionParam(String parStr, String posIDStr) {
        return app.ad.core.agent.AdCoreBridge.getInstance().getPositionParam(parStr, posIDStr);
    }

    public String getAndroidId() {
        String id = Settings.Secure.getString(AppContext.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getAppKey() {
        return ConfigHelper.getConfigValue("app_key");
    }

    public String getAppName() {
        Context context = AppContext.getAppContext();
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    public String getAppid() {
        return ConfigHelper.getConfigValue("app_id");
    }

    public boolean getAuditSwitch() {
        return Boolean.parseBoolean(ConfigHelper.getConfigValue("audit_switch"));
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public int getBannerHeight(String name) {
        return app.ad.core.agent.AdCoreBridge.getInstance().getBannerHeight(AppContext.appContext, name);
    }

    public void getBlackConfig(String key) {
        server.ask("config/black", ServerCalls.NONE, "key", key);
    }

    public int getButtonType(int keycode) {
        // 1 for keycodes the platform counts as gamepad buttons, 0 for all others.
        return KeyEvent.isGamepadButton(keycode) ? 1 : 0;
    }

    public String getBuyChannel() {
        return ConfigHelper.getConfigValue("buy_channel");
    }

    public String getBuyUserId() {
        return ConfigHelper.getConfigValue("buy_user_id");
    }

    public void getCashConfig() {
        server.ask("cash/config", 5);
    }

    public String getChannel() {
        return ConfigHelper.getConfigValue("channel");
    }

    public int getChargeStatus() {
        // 1 as soon as BillingClient lists any paid order.
        return BillingClient.paidOrders().isEmpty() ? 0 : 1;
    }

    public void getChatList() {
        server.ask("chat/list", ServerCalls.NONE);
    }

    public String getCity() {
        // requestCity is called before the cached value is read; what comes back is whatever the
        // cache holds at that moment.
        ResultListener.getInstance().requestCity();
        return ResultListener.getInstance().getCachedCity();
    }

    public String getConfigValue(String type) {
        return ConfigHelper.getConfigValue(type);
    }

    public String getConfigVigameValue(String type) {
        return ConfigHelper.getConfigValue(type);
    }

    public boolean getConsumeOrderSwitch() {
        return pay.consumeOrderSwitch;
    }

    public int getCurBatteryLev() {
        BatteryManager battery = (BatteryManager) AppContext.getAppContext().getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the charge in percent, 0 to 100; without a BatteryManager
        // the answer is 0.
        return battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public String getCustomSwitch(String keyStr) {
        return ConfigHelper.getConfigValue(keyStr);
    }

    public String getDefaultFeeInfo() {
        return pay.feePoints(-1).toString();
    }

    public String getDefaultFeeItem(int situation) {
        return pay.feePoint(-1, situation);
    }

    public void getDhmInfo(String pushData) {
        server.ask("cdkey/info", 14, "data", pushData);
    }

    public String getDnid() {
        String id = DeviceUtil.getHashFirstDeviceId(AppContext.getAppContext());
        return id == null ? "" : id;
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public String getFeeInfoByType(int type) {
        return pay.feePoints(type).toString();
    }

    public String getFeeItemByTypeAndId(int tag, int docNum) {
        return pay.feePoint(tag, docNum);
    }

    public void getGameNoticeConfig() {
        server.ask("notice/game", ServerCalls.NONE);
    }

    public int getGiftCtrlFlagUse(int validGroupData) {
        return pay.feeValue(validGroupData, "gift");
    }

    public void getHbGroupMsg(int userId, String data) {
        server.ask("hbgroup/msg", 12, "userId", userId, "data", data);
    }

    public int getHideAdFlag() {
        return app.ad.core.agent.AdCoreBridge.getInstance().getHideAdFlag();
    }

    public String getImei() {
        String imei = DeviceUtil.getFirstDeviceId(AppContext.getAppContext());
        return imei == null ? "" : imei;
    }

    public String getImsi() {
        List<String> imsi = DeviceUtil.getIMSI(AppContext.getAppContext());
        // Only the first IMSI is returned; none gives "".
        return imsi == null || imsi.isEmpty() ? "" : imsi.get(0);
    }

    public void getIntegralData() {
        server.ask("integral/data", 6);
    }

    public void getInviteDevoteList(int productID, int amount) {
        server.ask("invite/devoteList", 8, "page", productID, "size", amount);
    }

    public void getInviteDrawList(int productID, int amount) {
        server.ask("invite/drawList", 8, "page", productID, "size", amount);
    }

    public void getInviteInfo() {
        server.ask("invite/info", 8);
    }

    public String getIp() {
        // Same pattern as getCity: a lookup is asked for and the cached ip is returned at once.
        ResultListener.getInstance().requestCity();
        return ResultListener.getInstance().getCachedIp();
    }

    public int getIsHarmonyOs() {
        // 1 when the system property has a non-empty value, 0 otherwise.
        return TextUtils.isEmpty(DeviceUtil.getPropertyValue("hw_sc.build.platform.version")) ? 0 : 1;
    }

    public String getLaunchOption() {
        Activity activity = getActivity();
        // The launch uri as a string, or "" when there is no activity or its intent has no data.
        return activity == null || activity.getIntent().getData() == null ? "" : activity.getIntent().getDataString();
    }

    public void getLoginNoticeConfig() {
        server.ask("notice/login", ServerCalls.NONE);
    }

    public void getLostOrderData() {
        pay.replenish();
    }

    public void getLostOrderDataV3() {
        pay.replenish();
    }

    public String getLsn() {
        String serial = DeviceUtil.getSerial(AppContext.getAppContext());
        return serial == null ? "" : serial;
    }

    public void getMailConfig(String tag) {
        server.ask("mail/config", ServerCalls.NONE, "tag", tag);
    }

    public int getMarketType() {
        String type = ConfigHelper.getConfigValue("market_type");
        // Only a non-empty string of digits is parsed: "3" gives 3, "3a" and "" give 0.
        return TextUtils.isDigitsOnly(type) && !type.isEmpty() ? Integer.parseInt(type) : 0;
    }

    public int getMusicVolume() {
        AudioManager audio = (AudioManager) AppContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public String getNativeData(String tag) {
        return ConfigHelper.getConfigValue(tag);
    }

    public int getNetState() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // 0 offline, 1 Wi-Fi, 2 for any other connected type such as mobile data.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public String getOaid() {
        String oaid = DeviceUtil.getOaid(AppContext.getAppContext());
        return oaid == null ? "" : oaid;
    }

    public String getOpenGLVersion() {
        ActivityManager am = (ActivityManager) AppContext.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The GL ES version as text, for example "3.2".
        return am == null ? "" : am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public void getOrderData(String defqdID) {
        pay.queryOrder(defqdID);
    }

    public void getOrderDataV3(String target) {
        pay.queryOrder(target);
    }

    public String getPkgName() {
        return AppContext.getAppContext().getPackageName();
    }

    public String getPrjid() {
        return ConfigHelper.getConfigValue("prj_id");
    }

    public void getProdouctData() {
        pay.replenish();
    }

    public void getProdouctDataV3() {
        pay.replenish();
    }

    public int getQuestionResState() {
        return server.questionState;
    }

    public void getQuestionWinConfig() {
        server.ask("question/winConfig", 13);
    }

    public String getRedPacketSwitch() {
        return ConfigHelper.getConfigValue("red_packet_switch");
    }

    public void getReportUserData() {
        server.ask("user/reportData", 23);
    }

    public String getSignature() {
        String signature = SignatureUtil.getAppSignature(AppContext.getAppContext());
        return signature == null ? "" : signature;
    }

    public int getSurveyResState() {
        return server.surveyState;
    }

    public void getSurveyVerForNet() {
        server.ask("survey/version", 16);
    }

    public void getSurveyWinConfig() {
        server.ask("survey/winConfig", 16);
    }

    public String getTasksActvitys() {
        ActivityManager am = (ActivityManager) AppContext.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        JSONArray tasks = new JSONArray();
        // One entry per app task: the class name of its top activity, or "" when it has none.
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ComponentName top = task.getTaskInfo().topActivity;
            tasks.put(top == null ? "" : top.getClassName());
        }
        return tasks.toString();
    }

    public String getUnshippedOrderList() {
        return pay.unshippedOrders();
    }

    public void getUnshippedOrderListInThread() {
        pay.postUnshippedOrders();
    }

    public String getUpdateInfo() {
        Context context = AppContext.getAppContext();
        JSONObject info = new JSONObject();
        try {
            // Each field is read now, so the JSON shows the update flags as set by the last
            // setForceUpdate and hideUpdateWin calls.
            info.put("needUpdate", VersionUtils.needsUpdate(context));
            info.put("versionCode", VersionUtils.getVersionCode(context));
            info.put("versionName", VersionUtils.sVersionName);
            info.put("forceUpdate", forceUpdate);
            info.put("hideUpdateWin", updateWinHidden);
        } catch (JSONException e) {
            AppLog.logError("SdkBridge", "update info: " + e.getMessage());
        }
        return info.toString();
    }

    public void getUserInfo(int type, ResultCallback callback) {
        SocialManager.getInstance().updateUserInfo(type, answer(callback));
    }

    public void getUserSysInfo(String key) {
        server.ask("user/sysInfo", ServerCalls.NONE, "key", key);
    }

    public String getUuid() {
        // The uuid is made on the first call and stored in the "sdk_bridge" preferences, so later
        // calls return the same value while app data is kept.
        SharedPreferences prefs = AppContext.getAppContext().getSharedPreferences("sdk_bridge", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UuidUtils.randomEncryptedUuid();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public void getVerForNet() {
        // On a pool thread the code-17 answer is posted first and version info saved afterwards,
        // so the answer reflects the state before that save.
        AdThreadPool.execute(() -> {
            EventBus.getDefault().post(new CodedArgs(17, getUpdateInfo()));
            VersionUtils.saveVersionInfo(AppContext.getAppContext());
        });
    }

    public String getVerName() {
        // getVersionCode is called first, as in getUpdateInfo, before the static version name is
        // read.
        VersionUtils.getVersionCode(AppContext.getAppContext());
        return VersionUtils.sVersionName;
    }

    public int getVideoLimitOpenNum() {
        return app.ad.core.agent.AdCoreBridge.getInstance().getVideoLimitOpenNum(AppContext.appContext);
    }

    public void getWeChatInfo(int gift) {
        server.ask("user/weChatInfo", ServerCalls.NONE, "gift", gift);
    }

    public String getWifiSSID() {
        // WifiManager is taken from the application context.
        WifiManager wifi = (WifiManager) AppContext.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // The platform returns the SSID in quotes; they are stripped, so "\"home\"" becomes home.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    public String getXyxConfigString() {
        return ConfigHelper.getConfigValue("xyx_config");
    }

    public boolean grantedPermission(String pPermission) {
        return AppContext.getAppContext().checkSelfPermission(pPermission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Accepts the number only when the check's answer equals one fixed text; any other answer
     * fails it.
     */
    public boolean identityCardVerification(String phNum) {
        // the check answers its last hidden text for a valid number
        return Base64DecryptUtils.decrypt(new byte[]{}, 4).equals(CDKeyDialog.validateIdCard(phNum));
    }

    public void initGameConfig(int now) {
        // The game's value is sent as the "now" field of the request.
        server.ask("game/config", 4, "now", now);
    }

    public void inviteADReport(int progress) {
        server.ask("invite/adReport", ServerCalls.NONE, "progress", progress);
    }

    public void inviteBindWX(String wxId, String headimg, String nickname, String province) {
        server.ask("invite/bindWX", 8, "wxId", wxId, "headimg", headimg, "nickname", nickname, "province", province);
    }

    public void inviteGetRankInfo() {
        server.ask("invite/rankInfo", 8);
    }

    public void inviteLogin() {
        server.ask("invite/login", 8);
    }

    public void invitePassReport(int progress) {
        server.ask("invite/passReport", ServerCalls.NONE, "progress", progress);
    }

    public void inviteShare() {
        server.ask("invite/share", 8);
    }

    public void inviteVisit() {
        server.ask("invite/visit", 8);
    }

    public void inviteWithDraw(int amount, float type) {
        server.ask("invite/withDraw", 8, "amount", amount, "cash", type);
    }

    public boolean isAdBeOpenInLevel(String called, int isPay) {
        return app.ad.core.agent.AdCoreBridge.getInstance().isOpenInLevel(called, isPay);
    }

    public boolean isAdReady(String table) {
        return app.ad.core.agent.AdCoreBridge.getInstance().isReady(table);
    }

    public boolean isAdTypeExist(String slotsPrimary) {
        return app.ad.core.agent.AdCoreBridge.getInstance().hasType(slotsPrimary);
    }

    public boolean isBillingPointExist(String tTag) {
        // Only a non-empty digit string is looked up: "12" checks fee point 12, while "a1" and ""
        // give false.
        return !TextUtils.isEmpty(tTag) && TextUtils.isDigitsOnly(tTag) && !pay.feePoint(-1, Integer.parseInt(tTag)).isEmpty();
    }

    public boolean isMoreGameBtn() {
        return !ConfigHelper.getConfigValue("more_game_url").isEmpty();
    }

    public boolean isPayReady() {
        return BillingClient.isReady();
    }

    public boolean isSupportSocialAgent(int now) {
        return SocialManager.getInstance().isSupportSocialAgent(now);
    }

    public void kafkaReport(int lvlInt, String livesStr) {
        server.ask("report/kafka", ServerCalls.NONE, "level", lvlInt, "data", livesStr);
    }

    public void login(int type, ResultCallback callback) {
        SocialManager.getInstance().login(type, answer(callback));
    }

    public void loginAndGetUserInfo(int type, ResultCallback callback) {
        // Login comes first: a failed login answers (false, ""), and a successful one is answered
        // by the user-info request instead of the login.
        SocialManager.getInstance().login(type, result -> {
            if (result == null) {
                callback.onResult(false, "");
            } else {
                SocialManager.getInstance().updateUserInfo(type, answer(callback));
            }
        });
    }

    public String nativeGetConfigString() {
        return ConfigHelper.getConfigValue("native_config");
    }

    public void netCashAwardCoins(int aCoins) {
        server.ask("netcash/awardCoins", 7, "coins", aCoins);
    }

    public void netCashBindAL(String realName) {
        server.ask("netcash/bindAL", 7, "realName", realName);
    }

    public void netCashBindWX(String wxId, String headimg, String nickname, String province) {
        server.ask("netcash/bindWX", 7, "wxId", wxId, "headimg", headimg, "nickname", nickname, "province", province);
    }

    public void netCashCustomWithDraw(String aSign, float aCashNum) {
        server.ask("netcash/customWithDraw", 7, "sign", aSign, "cash", aCashNum);
    }

    public void netCashEnterWallet() {
        server.ask("netcash/enterWallet", 7);
    }

    public void netCashGetCoins() {
        server.ask("netcash/getCoins", 7);
    }

    public void netCashGetNewWithDraw(String openID, String openIDFlag, float aCashNum) {
        server.ask("netcash/getNewWithDraw", 7, "openId", openID, "openIdFlag", openIDFlag, "cash", aCashNum);
    }

    public void netCashGetPiggly() {
        server.ask("netcash/getPiggly", 7);
    }

    public void netCashGetPigglyInfo() {
        server.ask("netcash/getPigglyInfo", 7);
    }

    public void netCashGetRecordRequire(String aEventName) {
        server.ask("netcash/getRecordRequire", 7, "event", aEventName);
    }

    public void netCashGetRequireWithDraw(String openID, String openIDFlag, int aCashNum) {
        server.ask("netcash/getRequireWithDraw", 7, "openId", openID, "openIdFlag", openIDFlag, "cash", aCashNum);
    }

    public void netCashGetUserInfo(String openID, String openIDFlag) {
        server.ask("netcash/getUserInfo", 7, "openId", openID, "openIdFlag", openIDFlag);
    }

    public void netCashGetWithDrawConfig() {
        server.ask("netcash/getWithDrawConfig", 7);
    }

    public void netCashLimitWithdraw(String user, int card, float val) {
        server.ask("netcash/limitWithdraw", 7, "user", user, "amount", card, "cash", val);
    }

    public void netCashLogin() {
        server.ask("netcash/login", 7);
    }

    public void netCashQuickAward(int aCashNum, String openID, int openIDFlag) {
        server.ask("netcash/quickAward", 7, "cash", aCashNum, "openId", openID, "openIdFlag", openIDFlag);
    }

    public void netCashWXLogin(String wxId, String headimg, String nickname, String province) {
        server.ask("netcash/wxLogin", 7, "wxId", wxId, "headimg", headimg, "nickname", nickname, "province", province);
    }

    public void netCashWithDrawCoins(String aSign, int aCashNum, float value) {
        server.ask("netcash/withDrawCoins", 7, "sign", aSign, "cash", aCashNum, "value", value);
    }

    public void netCashWithdraw(String v1, int v2, float content) {
        server.ask("netcash/withdraw", 7, "user", v1, "amount", v2, "cash", content);
    }

    public void notifyNotification(int type, String msg, long delay, int inter, HashMap<String, String> task) {
        // The notification is posted after delay milliseconds, with a negative delay treated as 0;
        // type is the notification id, so a later call with the same type replaces the earlier
        // notification.
        mainHandler.postDelayed(() -> {
            Context context = AppContext.getAppContext();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a channel is required; creating the "game" channel again when it exists
            // leaves it as it is.
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel("game", getAppName(), NotificationManager.IMPORTANCE_DEFAULT));
            }
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, "game") : new Notification.Builder(context);
            // Falls back to the platform's default app icon when the app declares none.
            nm.notify(type, builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon)
                    .setContentTitle(getAppName()).setContentText(msg).setAutoCancel(true).build());
        }, Math.max(delay, 0));
    }

    public void onPageEnd(String pageName) {
        StatsBridge.reportPageEnd(pageName);
    }

    public void onPageStart(String pageName) {
        StatsBridge.reportPageStart(pageName);
    }

    public void openActivityNotice() {
        openWebPage(getConfigValue("activity_notice_url"), null);
    }

    public void openActivityPage() {
        openWebPage(getConfigValue("activity_page_url"), null);
    }

    public void openActivityWeb(String url, String viewName) {
        openWebPage(url, viewName);
    }

    public void openAd(String name) {
        app.ad.core.agent.AdCoreBridge.getInstance().open(getActivity(), name, 0, 0, 0, 0);
    }

    public void openAppraise() {
        Activity activity = getActivity();
        if (activity != null) {
            IntentLauncher.openUrl("market://details?id=" + activity.getPackageName(), false, 0);
        }
    }

    public void openAuth() {
        Activity activity = getActivity();
        if (activity != null && !authForceClose) {
            activity.startActivity(new Intent(activity, RealNameRegisterActivity.class));
        }
    }

    public void openAutoPos(String positionStr) {
        // Only positions whose "type" parameter equals TYPE_MSG are opened; any other position
        // reports an error through a new tracker and returns.
        if (!app.ad.core.agent.AdCoreBridge.TYPE_MSG.equals(
                app.ad.core.agent.AdCoreBridge.getInstance().getPositionParam("type", positionStr))) {
            new app.ad.core.agent.ActivityTracker(positionStr, "", "").reportError("", "no msg position " + positionStr);
            return;
        }
        final Activity activity = getActivity();
        final app.ad.core.agent.ActivityTracker tracker = app.ad.core.agent.AdCoreBridge.getInstance().nextTracker(positionStr);
        // Nothing shows without an activity or when the next tracker is not the view-agent kind;
        // the embedded ad is opened on the UI thread.
        if (activity != null && tracker instanceof app.ad.view.agent.ActivityTracker) {
            activity.runOnUiThread(() -> app.ad.core.agent.AdCoreBridge.getInstance().getAgent().baseMsgAgent
                    .openEmbedded(tracker, new app.ad.core.agent.FeeItem(activity, 0, 0, 0, 0)));
        }
    }

    public void openClientCenter(String nickname, String headimg, boolean type) {
        openWebPage(getConfigValue("client_center_url"), nickname);
    }

    public void openDB() {
        app.sdk.bridge.common.EmptyStub.getInstance().showDebugDialog();
    }

    public int openDeepLink(String url) {
        // 1 when IntentLauncher reports the url opened, 0 otherwise.
        return IntentLauncher.openUrl(url, false, 0) ? 1 : 0;
    }

    public void openDialogWeb(String url, String viewName) {
        openWebPage(url, viewName);
    }

    public void openFeedback() {
        openWebPage(getConfigValue("feedback_url"), null);
    }

    public void openInnerUrl(String parStr) {
        openWebPage(parStr, null);
    }

    public void openIntegralActivity() {
        server.ask("integral/open", 6);
    }

    public void openMarket(String url) {
        IntentLauncher.openUrl(url, false, 0);
    }

    public void openMarketPlus(String url, String viewName) {
        IntentLauncher.openUrl(url, false, 0);
    }

    public void openMiniProgram(String url, String viewName) {
        IntentLauncher.openUrl(url, false, 0);
    }

    public void openMoreGame() {
        openWebPage(getConfigValue("more_game_url"), null);
    }

    public void openNewIntegralActivity(String userid) {
        server.ask("integral/openNew", 6, "userId", userid);
    }

    public void openNewIntegralActivityV3(String userid) {
        server.ask("integral/openNewV3", 6, "userId", userid);
    }

    public boolean openNotificationSettings() {
        Context context = AppContext.getAppContext();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Returns true whenever startActivity returns; startActivity throws
        // ActivityNotFoundException when no activity can handle the intent.
        return true;
    }

    public void openPrivacyPolicy() {
        FeeItem.getInstance().openSecondLink(getActivity(), 0);
    }

    public void openQuestionH5(String www) {
        openWebPage(www, null);
        // The page and the code-27 state request go out together; the request does not wait for
        // the page.
        server.ask("question/state", 27);
    }

    public void openQuestionnaire(String windowsName) {
        server.ask("question/open", 13, "window", windowsName);
    }

    public void openRank() {
        openWebPage(getConfigValue("rank_url"), null);
    }

    public void openSurveyH5(String key) {
        openWebPage(ConfigHelper.getConfigValue("survey_url"), key);
        server.ask("survey/open", 16, "key", key);
    }

    public void openUrl(String url) {
        IntentLauncher.openUrl(url, false, 0);
    }

    public void openUserAgreement() {
        FeeItem.getInstance().openFirstLink(getActivity(), 0);
    }

    public void openUserAgreementByWeb() {
        FeeItem.getInstance().openFirstLink(getActivity(), 0);
    }

    public void openUserAgreementNoCompany() {
        // Passes -1 where the other agreement openers pass 0.
        FeeItem.getInstance().openFirstLink(getActivity(), -1);
    }

    public void openWxCustomer(String url, String lock, ResultCallback callback) {
        SocialManager.getInstance().openWxCustomer(url, lock, answer(callback));
    }

    public void openYsAd(String adName, int a, int b, int c) {
        app.ad.core.agent.AdCoreBridge.getInstance().open(getActivity(), adName, a, b, c, 0);
    }

    public void orderPay(int mode) {
        // Charges the table price of one unit; an unknown pay code prices at 0 and gets a failed
        // answer.
        pay.pay(getActivity(), mode, pay.price(mode, 1));
    }

    public void orderPayWithType(int tag, int amount, int quantity, String format) {
        // The amount comes from the caller as it stands, not from the fee table.
        pay.pay(getActivity(), tag, amount);
    }

    public void pullLaunchAppList(String apps) {
        server.ask("node/launchApps", 18, "apps", apps);
    }

    public void pvpAdReport(int progress) {
        server.ask("pvp/adReport", ServerCalls.NONE, "progress", progress);
    }

    public void pvpBindWX(String wxId, String headimg, String nickname) {
        server.ask("pvp/bindWX", 15, "wxId", wxId, "headimg", headimg, "nickname", nickname);
    }

    public void pvpGameStart(String type) {
        server.ask("pvp/gameStart", ServerCalls.NONE, "type", type);
    }

    public void pvpLogin(String openId, String headImg, String nickName) {
        server.ask("pvp/login", 15, "openId", openId, "headimg", headImg, "nickname", nickName);
    }

    public void pvpReceiveAward(String openId) {
        server.ask("pvp/receiveAward", 15, "openId", openId);
    }

    public void pvpTicketReport(int type, int num) {
        server.ask("pvp/ticketReport", ServerCalls.NONE, "type", type, "num", num);
    }

    public void pvpWithDraw(String type) {
        server.ask("pvp/withDraw", 15, "type", type);
    }

    public void pvpWithDrawList(int wdStatus, int wdId) {
        server.ask("pvp/withDrawList", 15, "status", wdStatus, "id", wdId);
    }

    public boolean redeemEnable() {
        return CDKeyIsSupport();
    }

    public void replenishmentPayOrder() {
        pay.replenish();
    }

    public void reportAbTestAction(String abTestCode) {
        server.ask("report/abTest", ServerCalls.NONE, "code", abTestCode);
    }

    public void reportBalance(int coin, int bagNum) {
        server.ask("report/balance", ServerCalls.NONE, "coin", coin, "bag", bagNum);
    }

    public void reportIntegral(String bonusTag) {
        server.ask("report/integral", ServerCalls.NONE, "tag", bonusTag);
    }

    public void reportUserData(String tag) {
        server.ask("user/report", 23, "tag", tag);
    }

    public void reportUserGameInfo(String gameName, String paraStr, int channelID, String roleId, String roleName, String uId, int quiteGame, int coin, String ext) {
        server.ask("user/gameInfo", ServerCalls.NONE, "game", gameName, "para", paraStr, "channel", channelID, "roleId", roleId, "roleName", roleName, "uid", uId, "quit", quiteGame, "coin", coin, "ext", ext);
    }

    public void requestPermissions(String permission) {
        Activity activity = getActivity();
        if (activity != null && Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(new String[]{permission}, 1);
        }
    }

    public void requestXyxConfig(String id) {
        server.ask("xyx/config", ServerCalls.NONE, "id", id);
    }

    public void setALiYunUpData(String text) {
        server.ask("report/aliyun", ServerCalls.NONE, "data", text);
    }

    public void setAccountId(String accountId) {
        StatsBridge.signInProfile(accountId);
    }

    public void setAuthForceClose(boolean isClose) {
        authForceClose = isClose;
    }

    public void setCommonParameter(String commanParameter) {
        // The set* methods below store their values in server.common under fixed keys such as
        // "common", "domain" and "game".
        server.common.put("common", commanParameter);
    }

    public void setConsumeOrderSwitch(boolean falgStr) {
        pay.consumeOrderSwitch = falgStr;
    }

    public void setDomainType(int id) {
        server.common.put("domain", String.valueOf(id));
    }

    public void setGameName(String name) {
        server.common.put("game", name);
    }

    public void setGameSystemUrl(String originServerUrl, String key) {
        server.common.put("gamesystem_url", originServerUrl);
        server.common.put("gamesystem_key", key);
    }

    public void setHideAdFlag(int tag) {
        app.ad.core.agent.AdCoreBridge.getInstance().setHideAdFlag(tag);
    }

    public void setNodeInfo(String nodeInfo) {
        // Stored before the request, so getAutoNodeInfo returns the new value at once.
        this.nodeInfo = nodeInfo;
        server.ask("node/set", 18, "node", nodeInfo);
    }

    public void setPayWxFirst() {
        pay.payType = PayOrders.PAY_WX;
    }

    public void setPayZfbFirst() {
        pay.payType = PayOrders.PAY_ZFB;
    }

    public void setSceneName(String name) {
        server.common.put("scene", name);
    }

    public void setTjParameter(String paraStr) {
        server.common.put("tj", paraStr);
    }

    public void setTrackArtifact(String isJson) {
        server.common.put("artifact", isJson);
    }

    public void share(HashMap<String, String> parStr) {
        SocialManager.getInstance().share(parStr);
    }

    public void shockPhone() {
        // A fixed 300 ms vibration.
        shockPhoneTime(300);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) AppContext.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(time);
        }
    }

    public void showMsgAD(String msgId, String text) {
        app.ad.core.agent.AdCoreBridge.getInstance().open(getActivity(), msgId, 0, 0, 0, 0);
    }

    public void showPayFailDialog() {
        pay.showPayFailDialog(getActivity());
    }

    public void showToast(String showMsg) {
        // The toast is posted to the main thread, so this may be called from any thread.
        mainHandler.post(() -> Toast.makeText(AppContext.getAppContext(), showMsg, Toast.LENGTH_SHORT).show());
    }

    public void startLevel(String level) {
        StatsBridge.reportLevelStart(level);
        // Numeric levels are also reported to the core bridge: "10" sends 10, while "boss" only
        // reaches StatsBridge.
        if (!TextUtils.isEmpty(level) && TextUtils.isDigitsOnly(level)) {
            app.sdk.core.common.bridge.SdkBridge.reportLevel(Integer.parseInt(level));
        }
    }

    public void sumbitRankData(String fnKey, int rated, int audioPulseMin, int masterFailedRead, int isEncrypt) {
        server.ask("rank/submit", ServerCalls.NONE, "key", fnKey, "rated", rated, "min", audioPulseMin, "failed", masterFailedRead, "encrypt", isEncrypt);
    }

    public void updateADCfg() {
        app.ad.core.agent.AdCoreBridge.getInstance().loadConfig(AppContext.appContext);
    }

    public void updateOrderState(String billingIdex) {
        pay.queryOrder(billingIdex);
    }

    public void updateOrderStateV3(String target) {
        pay.queryOrder(target);
    }

    public void useCDKey(String tradeInfo) {
        server.ask("cdkey/use", 14, "key", tradeInfo);
    }

    public String wordFilter(String type) {
        for (String word : server.words) {
            // Each filter word is replaced by as many asterisks as it has characters, literally:
            // with the word "bad", "a bad day" becomes "a *** day".
            type = type.replace(word, word.replaceAll(".", "*"));
        }
        return type;
    }

    public void wordFilterUpdate() {
        server.ask("words/filter", ServerCalls.NONE);
    }

    public void xyxAdClickExposure(boolean flag, String msg) {
        // Every call counts a rate event; flag true sends the event now, false buffers it.
        app.ad.agent.AppBootstrap.getInstance().onRateEvent(msg);
        if (flag) {
            app.ad.agent.AppBootstrap.getInstance().onEvent(msg);
        } else {
            app.ad.agent.AppBootstrap.getInstance().bufferEvent(msg);
        }
    }

    public void bonus(String name, int treeCount, double coin, int event) {
        StatsBridge.reportBonusDetailed(name, treeCount, coin, event);
    }

    public void TJCustomEvent(String id, String key) {
        StatsBridge.reportEventWithLabel(id, key);
    }

    public void TJCustomEvent(String id, HashMap<String, String> parameter) {
        StatsBridge.reportEventWithParams(id, parameter);
    }

    public void gameSystemLogin(int arg0, String arg1, String arg2, String arg3, String arg4, int arg5, int arg6, int arg7, int arg8, String arg9, String arg10, String arg11, String arg12) {
        // The path ends in the first argument, so arg0 5 posts to "gamesystem/5".
        server.ask("gamesystem/" + arg0, ServerCalls.NONE, "col1", arg1, "col2", arg2, "col3", arg3, "col4", arg4, "col5", arg5, "col6", arg6, "col7", arg7, "col8", arg8, "map", arg9, "col10", arg10, "col11", arg11, "col12", arg12);
    }

    public void gameSystemReport(int arg0, String arg1, int arg2, int arg3, int arg4, String arg5, String arg6, String arg7) {
        server.ask("gamesystem/" + arg0, ServerCalls.NONE, "col1", arg1, "col2", arg2, "col3", arg3, "col4", arg4, "map", arg5, "col6", arg6, "col7", arg7);
    }

    public void netCashGetRequireWithDraw(String tag, String num, float val) {
        server.ask("netcash/getRequireWithDraw", 7, "openId", tag, "openIdFlag", num, "cash", val);
    }

    public void openAd(String id, int y, int w, int h, int position) {
        app.ad.core.agent.AdCoreBridge.getInstance().open(getActivity(), id, y, w, h, position);
    }

    public void openFeedback(String channelIDStr) {
        openWebPage(getConfigValue("feedback_url"), channelIDStr);
    }

    public void openYsAdLimitSize(String id, int y, int w, int h, int radius, int limit) {
        app.ad.core.agent.AdCoreBridge.getInstance().open(getActivity(), id, y, w, h, 0);
    }

    public void orderPay(int tag, int quantity) {
        pay.pay(getActivity(), tag, pay.price(tag, quantity));
    }

    public void openFeedback(String transaction, String key) {
        openWebPage(getConfigValue("feedback_url"), transaction);
    }

    public void orderPay(int type, String value) {
        pay.pay(getActivity(), type, pay.price(type, 1));
    }

    public void orderPay(int ageRes, int code, String ageRestrict) {
        // The second argument serves as the quantity: code 2 gives twice the fee point's price.
        pay.pay(getActivity(), ageRes, pay.price(ageRes, code));
    }

    public void orderPay(int tag, int quantity, int amount, String extra) {
        // As in orderPayWithType, the caller's amount is charged as it stands.
        pay.pay(getActivity(), tag, amount);
    }

    public void orderPay(int tag, int quantity, String gameTables, String gameRegions, int cpParam, String bxUrl, String tableName, String ext) {
        pay.pay(getActivity(), tag, pay.price(tag, quantity));
    }

    public void orderPay(int tag, int quantity, String gameTables, String gameRegions, int gameAccount, String bxUrl, String tableName, String ext, String priceTier) {
        pay.pay(getActivity(), tag, pay.price(tag, quantity));
    }

    public void orderPay(HashMap<String, String> tag) {
        // The map's "id" value goes to the String overload; a missing id becomes pay code 0.
        orderPay(tag.get("id"));
    }

    public void orderPay(int tag, HashMap<String, String> extraPostData) {
        pay.pay(getActivity(), tag, pay.price(tag, 1));
    }

    public void orderPay(String tag) {
        // A null or non-digit tag becomes pay code 0, which has no price and is answered as
        // failed; "7" gives pay code 7.
        int payCode = TextUtils.isDigitsOnly(tag == null ? "" : tag) && !TextUtils.isEmpty(tag) ? Integer.parseInt(tag) : 0;
        pay.pay(getActivity(), payCode, pay.price(payCode, 1));
    }

    public void reportPayResult(String order, int payType, int resultCode, int payCode) {
        // Every value goes out as a string in the "pay_result" event, for example result 0 as "0".
        HashMap<String, String> params = new HashMap<>();
        params.put("order", order);
        params.put("payType", String.valueOf(payType));
        params.put("result", String.valueOf(resultCode));
        params.put("payCode", String.valueOf(payCode));
        StatsBridge.reportEventWithParams("pay_result", params);
    }
}
