package app.sdk.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.app.stats.StatsBridge;
import com.braratra.WebViewActivity2;
import com.config.ConfigHelper;
import com.kbt.bs.SRSE;
import com.melvodor.register.RealNameRegisterActivity;
import com.np.social.SocialManager;
import com.download.DownloadCompleteReceiver;
import com.qzf.jjjhdj.mig.R;
import com.ralmevio.AgreementDialogActivity;

import org.greenrobot.eventbus.EventBus;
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

import app.cache.store.CDKeyDialog;
import app.cache.store.core.AdManager;
import app.cache.store.core.EmptyStub;
import app.core.sdk.policy.page.FeeItem;
import app.launch.LaunchHelper;
import app.router.AppContext;
import app.router.AppLog;
import app.router.IntentLauncher;
import app.data.store.local.helper.util.VersionUtils;
import app.data.store.local.net.ResultListener;
import app.sdk.core.util.common.AdThreadPool;
import app.ui.notify.progress.helper.DownloadNotificationHelper;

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

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private ExitCallBack exitCallBack;
    private volatile boolean keyEnable = true;
    private boolean key = true;
    private boolean forceUpdate;
    private boolean updateWinHidden;
    private boolean authForceClose;

    public static SdkBridge getInstance() {
        return instance;
    }

    public void initContext(Activity activity) {
        activityRef = new WeakReference<>(activity);
        AppContext.activityRef = activityRef;
        if (AppContext.appContext == null) {
            AppContext.appContext = activity.getApplicationContext();
        }
        showAgreementIfNeeded(activity);
    }

    // At launch the agreement screen shows until the user accepts it; declining ends the game
    private void showAgreementIfNeeded(final Activity activity) {
        LaunchHelper launch = LaunchHelper.getInstance(activity);
        if (launch.isAcknowledged()) {
            return;
        }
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
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 90), url);
        if (title != null) {
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 6), title);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void openWebPage(String url, String title) {
        openWebPage(getActivity(), url, title);
    }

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

    public boolean isExistModule(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException | RuntimeException e) {
            return false;
        }
    }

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
        AppLog.logLevel = flag ? 3 : 1;
    }

    // A social agent's answer as the game's callback takes it: success and the result's values as JSON.
    private static app.sdk.callback.ResultCallback answer(ResultCallback callback) {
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

    // ---- members that no part serves yet: they do nothing until their part joins ----

public boolean CDKeyIsSupport() {
        return false;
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
        return 0;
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
        return EmptyStub.deadlineTime.get() != null ? 1 : 0;
    }

    public void cashMoney(int type, String msg, String tag, float cash, int expire) {
    }

    public void certification(String name, String idNo) {
        final String check = CDKeyDialog.validateIdCard(idNo);
        if (!identityCardVerification(idNo)) {
            postCertifyResult(-1, check, 0);
            return;
        }
        AdManager.getRegisterApi().register(name, idNo, "", "", (result, message, age) -> {
            if (result == 0) {
                EmptyStub.deadlineTime.save(name);
            }
            postCertifyResult(result, message, age);
        });
    }

    public void checkOrderId(String billingIndex) {
    }

    public void closeAccount() {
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
        return "";
    }

    public void downloadApp(final String url) {
        final Context context = AppContext.getAppContext();
        final DownloadNotificationHelper notifier = DownloadNotificationHelper.getInstance(context);
        AdThreadPool.execute(() -> {
            String name = Uri.parse(url).getLastPathSegment();
            File file = new File(new File(context.getCacheDir(), "downloads"), TextUtils.isEmpty(name) ? "app.apk" : name);
            try {
                file.getParentFile().mkdirs();
                URLConnection connection = new URL(url).openConnection();
                long total = connection.getContentLengthLong();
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
    }

    public void gameSystemBind(String col1, String col2, String col3, String col4, String fromid, int iagentType) {
    }

    public void gameSystemLogin(int arg0, String arg1, String arg2, String arg3, String arg4, int arg5, int arg6, int arg7, int arg8, HashMap<String, String> arg9, String arg10, String arg11, String arg12) {
    }

    public void gameSystemReport(int arg0, String arg1, int arg2, int arg3, int arg4, HashMap<String, String> arg5, String arg6, String arg7) {
    }

    public void getAccountLevel() {
    }

    public String getAdPositionParam(String parStr, String posIDStr) {
        return app.ad.core.agent.AdCoreBridge.getInstance().getPositionParam(parStr, posIDStr);
    }

    public String getAndroidId() {
        return "";
    }

    public String getAppKey() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getAppid() {
        return "";
    }

    public boolean getAuditSwitch() {
        return false;
    }

    public String getAutoNodeInfo() {
        return "";
    }

    public int getBannerHeight(String name) {
        return app.ad.core.agent.AdCoreBridge.getInstance().getBannerHeight(AppContext.appContext, name);
    }

    public void getBlackConfig(String key) {
    }

    public int getButtonType(int keycode) {
        return 0;
    }

    public String getBuyChannel() {
        return "";
    }

    public String getBuyUserId() {
        return "";
    }

    public void getCashConfig() {
    }

    public String getChannel() {
        return "";
    }

    public int getChargeStatus() {
        return 0;
    }

    public void getChatList() {
    }

    public String getCity() {
        ResultListener.getInstance().requestCity();
        return ResultListener.getInstance().getCachedCity();
    }

    public String getConfigValue(String type) {
        return ConfigHelper.getConfigValue(type);
    }

    public String getConfigVigameValue(String type) {
        return "";
    }

    public boolean getConsumeOrderSwitch() {
        return false;
    }

    public int getCurBatteryLev() {
        return 0;
    }

    public String getCustomSwitch(String keyStr) {
        return "";
    }

    public String getDefaultFeeInfo() {
        return "";
    }

    public String getDefaultFeeItem(int situation) {
        return "";
    }

    public void getDhmInfo(String pushData) {
    }

    public String getDnid() {
        return "";
    }

    public long getElapsedRealtime() {
        return 0;
    }

    public String getFeeInfoByType(int type) {
        return "";
    }

    public String getFeeItemByTypeAndId(int tag, int docNum) {
        return "";
    }

    public void getGameNoticeConfig() {
    }

    public int getGiftCtrlFlagUse(int validGroupData) {
        return 0;
    }

    public void getHbGroupMsg(int userId, String data) {
    }

    public int getHideAdFlag() {
        return app.ad.core.agent.AdCoreBridge.getInstance().getHideAdFlag();
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public void getIntegralData() {
    }

    public void getInviteDevoteList(int productID, int amount) {
    }

    public void getInviteDrawList(int productID, int amount) {
    }

    public void getInviteInfo() {
    }

    public String getIp() {
        ResultListener.getInstance().requestCity();
        return ResultListener.getInstance().getCachedIp();
    }

    public int getIsHarmonyOs() {
        return 0;
    }

    public String getLaunchOption() {
        return "";
    }

    public void getLoginNoticeConfig() {
    }

    public void getLostOrderData() {
    }

    public void getLostOrderDataV3() {
    }

    public String getLsn() {
        return "";
    }

    public void getMailConfig(String tag) {
    }

    public int getMarketType() {
        return 0;
    }

    public int getMusicVolume() {
        return 0;
    }

    public String getNativeData(String tag) {
        return "";
    }

    public int getNetState() {
        return 0;
    }

    public String getOaid() {
        return "";
    }

    public String getOpenGLVersion() {
        return "";
    }

    public void getOrderData(String defqdID) {
    }

    public void getOrderDataV3(String target) {
    }

    public String getPkgName() {
        return "";
    }

    public String getPrjid() {
        return "";
    }

    public void getProdouctData() {
    }

    public void getProdouctDataV3() {
    }

    public int getQuestionResState() {
        return 0;
    }

    public void getQuestionWinConfig() {
    }

    public String getRedPacketSwitch() {
        return "";
    }

    public void getReportUserData() {
    }

    public String getSignature() {
        return "";
    }

    public int getSurveyResState() {
        return 0;
    }

    public void getSurveyVerForNet() {
    }

    public void getSurveyWinConfig() {
    }

    public String getTasksActvitys() {
        return "";
    }

    public String getUnshippedOrderList() {
        return "";
    }

    public void getUnshippedOrderListInThread() {
    }

    public String getUpdateInfo() {
        Context context = AppContext.getAppContext();
        JSONObject info = new JSONObject();
        try {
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
    }

    public String getUuid() {
        return "";
    }

    public void getVerForNet() {
        AdThreadPool.execute(() -> {
            EventBus.getDefault().post(new CodedArgs(17, getUpdateInfo()));
            VersionUtils.saveVersionInfo(AppContext.getAppContext());
        });
    }

    public String getVerName() {
        VersionUtils.getVersionCode(AppContext.getAppContext());
        return VersionUtils.sVersionName;
    }

    public int getVideoLimitOpenNum() {
        return app.ad.core.agent.AdCoreBridge.getInstance().getVideoLimitOpenNum(AppContext.appContext);
    }

    public void getWeChatInfo(int gift) {
    }

    public String getWifiSSID() {
        return "";
    }

    public String getXyxConfigString() {
        return "";
    }

    public boolean grantedPermission(String pPermission) {
        return false;
    }

    public boolean identityCardVerification(String phNum) {
        // the check answers its last hidden text for a valid number
        return Base64DecryptUtils.decrypt(new byte[]{}, 4).equals(CDKeyDialog.validateIdCard(phNum));
    }

    public void initGameConfig(int now) {
    }

    public void inviteADReport(int progress) {
    }

    public void inviteBindWX(String wxId, String headimg, String nickname, String province) {
    }

    public void inviteGetRankInfo() {
    }

    public void inviteLogin() {
    }

    public void invitePassReport(int progress) {
    }

    public void inviteShare() {
    }

    public void inviteVisit() {
    }

    public void inviteWithDraw(int amount, float type) {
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
        return false;
    }

    public boolean isMoreGameBtn() {
        return false;
    }

    public boolean isPayReady() {
        return false;
    }

    public boolean isSupportSocialAgent(int now) {
        return SocialManager.getInstance().isSupportSocialAgent(now);
    }

    public void kafkaReport(int lvlInt, String livesStr) {
    }

    public void login(int type, ResultCallback callback) {
        SocialManager.getInstance().login(type, answer(callback));
    }

    public void loginAndGetUserInfo(int type, ResultCallback callback) {
        SocialManager.getInstance().login(type, result -> {
            if (result == null) {
                callback.onResult(false, "");
            } else {
                SocialManager.getInstance().updateUserInfo(type, answer(callback));
            }
        });
    }

    public String nativeGetConfigString() {
        return "";
    }

    public void netCashAwardCoins(int aCoins) {
    }

    public void netCashBindAL(String realName) {
    }

    public void netCashBindWX(String wxId, String headimg, String nickname, String province) {
    }

    public void netCashCustomWithDraw(String aSign, float aCashNum) {
    }

    public void netCashEnterWallet() {
    }

    public void netCashGetCoins() {
    }

    public void netCashGetNewWithDraw(String openID, String openIDFlag, float aCashNum) {
    }

    public void netCashGetPiggly() {
    }

    public void netCashGetPigglyInfo() {
    }

    public void netCashGetRecordRequire(String aEventName) {
    }

    public void netCashGetRequireWithDraw(String openID, String openIDFlag, int aCashNum) {
    }

    public void netCashGetUserInfo(String openID, String openIDFlag) {
    }

    public void netCashGetWithDrawConfig() {
    }

    public void netCashLimitWithdraw(String user, int card, float val) {
    }

    public void netCashLogin() {
    }

    public void netCashQuickAward(int aCashNum, String openID, int openIDFlag) {
    }

    public void netCashWXLogin(String wxId, String headimg, String nickname, String province) {
    }

    public void netCashWithDrawCoins(String aSign, int aCashNum, float value) {
    }

    public void netCashWithdraw(String v1, int v2, float content) {
    }

    public void notifyNotification(int type, String msg, long delay, int inter, HashMap<String, String> task) {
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
        final Activity activity = getActivity();
        final app.ad.core.agent.ActivityTracker tracker = app.ad.core.agent.AdCoreBridge.getInstance().newTracker(positionStr);
        if (activity != null && tracker instanceof app.ad.view.agent.ActivityTracker) {
            activity.runOnUiThread(() -> app.ad.core.agent.AdCoreBridge.getInstance().getAgent().baseMsgAgent
                    .openEmbedded(tracker, new app.ad.core.agent.FeeItem(activity, 0, 0, 0, 0)));
        }
    }

    public void openClientCenter(String nickname, String headimg, boolean type) {
        openWebPage(getConfigValue("client_center_url"), nickname);
    }

    public void openDB() {
    }

    public int openDeepLink(String url) {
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
    }

    public void openNewIntegralActivityV3(String userid) {
    }

    public boolean openNotificationSettings() {
        return false;
    }

    public void openPrivacyPolicy() {
        FeeItem.getInstance().openSecondLink(getActivity(), 0);
    }

    public void openQuestionH5(String www) {
    }

    public void openQuestionnaire(String windowsName) {
    }

    public void openRank() {
        openWebPage(getConfigValue("rank_url"), null);
    }

    public void openSurveyH5(String key) {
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
        FeeItem.getInstance().openFirstLink(getActivity(), -1);
    }

    public void openWxCustomer(String url, String lock, ResultCallback callback) {
        SocialManager.getInstance().openWxCustomer(url, lock, answer(callback));
    }

    public void openYsAd(String adName, int a, int b, int c) {
        app.ad.core.agent.AdCoreBridge.getInstance().open(getActivity(), adName, a, b, c, 0);
    }

    public void orderPay(int mode) {
    }

    public void orderPayWithType(int tag, int amount, int quantity, String format) {
    }

    public void pullLaunchAppList(String apps) {
    }

    public void pvpAdReport(int progress) {
    }

    public void pvpBindWX(String wxId, String headimg, String nickname) {
    }

    public void pvpGameStart(String type) {
    }

    public void pvpLogin(String openId, String headImg, String nickName) {
    }

    public void pvpReceiveAward(String openId) {
    }

    public void pvpTicketReport(int type, int num) {
    }

    public void pvpWithDraw(String type) {
    }

    public void pvpWithDrawList(int wdStatus, int wdId) {
    }

    public boolean redeemEnable() {
        return false;
    }

    public void replenishmentPayOrder() {
    }

    public void reportAbTestAction(String abTestCode) {
    }

    public void reportBalance(int coin, int bagNum) {
    }

    public void reportIntegral(String bonusTag) {
    }

    public void reportUserData(String tag) {
    }

    public void reportUserGameInfo(String gameName, String paraStr, int channelID, String roleId, String roleName, String uId, int quiteGame, int coin, String ext) {
    }

    public void requestPermissions(String permission) {
    }

    public void requestXyxConfig(String id) {
    }

    public void setALiYunUpData(String text) {
    }

    public void setAccountId(String accountId) {
        StatsBridge.signInProfile(accountId);
    }

    public void setAuthForceClose(boolean isClose) {
        authForceClose = isClose;
    }

    public void setCommonParameter(String commanParameter) {
    }

    public void setConsumeOrderSwitch(boolean falgStr) {
    }

    public void setDomainType(int id) {
    }

    public void setGameName(String name) {
    }

    public void setGameSystemUrl(String originServerUrl, String key) {
    }

    public void setHideAdFlag(int tag) {
        app.ad.core.agent.AdCoreBridge.getInstance().setHideAdFlag(tag);
    }

    public void setNodeInfo(String nodeInfo) {
    }

    public void setPayWxFirst() {
    }

    public void setPayZfbFirst() {
    }

    public void setSceneName(String name) {
    }

    public void setTjParameter(String paraStr) {
    }

    public void setTrackArtifact(String isJson) {
    }

    public void share(HashMap<String, String> parStr) {
        SocialManager.getInstance().share(parStr);
    }

    public void shockPhone() {
    }

    public void shockPhoneTime(long time) {
    }

    public void showMsgAD(String msgId, String text) {
        app.ad.core.agent.AdCoreBridge.getInstance().open(getActivity(), msgId, 0, 0, 0, 0);
    }

    public void showPayFailDialog() {
    }

    public void showToast(String showMsg) {
    }

    public void startLevel(String level) {
        StatsBridge.reportLevelStart(level);
        if (!TextUtils.isEmpty(level) && TextUtils.isDigitsOnly(level)) {
            app.sdk.core.common.bridge.SdkBridge.reportLevel(Integer.parseInt(level));
        }
    }

    public void sumbitRankData(String fnKey, int rated, int audioPulseMin, int masterFailedRead, int isEncrypt) {
    }

    public void updateADCfg() {
        app.ad.core.agent.AdCoreBridge.getInstance().loadConfig(AppContext.appContext);
    }

    public void updateOrderState(String billingIdex) {
    }

    public void updateOrderStateV3(String target) {
    }

    public void useCDKey(String tradeInfo) {
    }

    public String wordFilter(String type) {
        return "";
    }

    public void wordFilterUpdate() {
    }

    public void xyxAdClickExposure(boolean flag, String msg) {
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
    }

    public void gameSystemReport(int arg0, String arg1, int arg2, int arg3, int arg4, String arg5, String arg6, String arg7) {
    }

    public void netCashGetRequireWithDraw(String tag, String num, float val) {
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
    }

    public void openFeedback(String transaction, String key) {
        openWebPage(getConfigValue("feedback_url"), transaction);
    }

    public void orderPay(int type, String value) {
    }

    public void orderPay(int ageRes, int code, String ageRestrict) {
    }

    public void orderPay(int tag, int quantity, int amount, String extra) {
    }

    public void orderPay(int tag, int quantity, String gameTables, String gameRegions, int cpParam, String bxUrl, String tableName, String ext) {
    }

    public void orderPay(int tag, int quantity, String gameTables, String gameRegions, int gameAccount, String bxUrl, String tableName, String ext, String priceTier) {
    }

    public void orderPay(HashMap<String, String> tag) {
    }

    public void orderPay(int tag, HashMap<String, String> extraPostData) {
    }

    public void orderPay(String tag) {
    }

    public void reportPayResult(String order, int payType, int resultCode, int payCode) {
    }
}
