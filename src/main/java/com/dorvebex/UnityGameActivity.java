/*
 * Connects a Unity game to an SDK layer. Most public methods pass their arguments to the SdkBridge
 * singleton, either on the calling thread or inside a Runnable queued on AdThreadPool, and some
 * return its answer directly. Asynchronous results come back as EventBus events (CodedArgs,
 * JsonRecord, String), which are delivered on the main thread. event(CodedArgs) switches on the
 * code, and each *CallUnity method formats a string and passes it to UnityPlayer.UnitySendMessage.
 * Successful payments are also kept in the three public lists, which Unity reads with the Get*
 * methods and trims with the Clear* methods. Activity callbacks go to the AppBootstrap in
 * gameLifecycle, and onCreate must register with EventBus and run init() before gameManager is
 * used.
 */
package com.dorvebex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.core.bridge.CDKeyDialog;
import app.sdk.core.core.sdk.EntryConfig;
import app.sdk.core.util.common.AdThreadPool;
import app.sdk.core.util.common.AuthDecoder;
import app.ad.agent.core.util.Logger2;
import app.sdk.core.util.ui.DisplayUtils;
import app.sdk.bridge.SdkBridge;
import app.sdk.bridge.AppBootstrap;
import app.sdk.bridge.JsonRecord;
import app.sdk.bridge.CodedArgs;
import app.sdk.bridge.common.EmptyStub;

/**
 * Unity activity that serves as the Java side of the bridge, with its Lifecycle taken from
 * gameLifecycle so that init() can attach SdkBridge as an observer. Many methods are overloaded
 * and differ only in their parameter lists, so the argument types a caller passes decide which
 * SdkBridge call is reached; changing a signature changes that routing.
 */
public class UnityGameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    // EventBus 回调事件码
    private static final int EVENBUS_INFO = 0;
    /**
     * Codes 1 and 2 end in the same handler, getUserInfoResultCallUnity. getUserInfo posts code 1
     * with (status, result) and loginAndGetUserInfo posts code 2 with (success, result), so both
     * put a Boolean and then a String in the args.
     */
    private static final int GET_USER_INFO_INFO = 1;
    private static final int LOGIN_AND_GET_USER_INFO_INFO = 2;
    /**
     * From here down, the only use of each code in this class is its case in event(CodedArgs). The
     * args that case casts must match, by position and type, what the poster put into the
     * CodedArgs.
     */
    private static final int REQUEST_PUSH_INFO = 3;
    private static final int REQUEST_GAME_PARAM = 4;
    private static final int REQUEST_CASH_INFO = 5;
    private static final int REQUEST_INTEGRAL_DATA = 6;
    private static final int REQUEST_NET_CASH_INFO = 7;
    private static final int REQUEST_INVITE_INFO = 8;
    private static final int REQUEST_GET_SCENE_NAME = 9;
    /**
     * The sequence skips 10 and 19, so a CodedArgs carrying either value falls to the default
     * branch of event(CodedArgs) and is dropped.
     */
    private static final int REQUEST_PAY_RESULT = 11;
    private static final int REQUEST_HB_GROUP_INFO = 12;
    private static final int REQUEST_QUESTION = 13;
    private static final int REQUEST_CDKEY = 14;
    private static final int REQUEST_PVP_INFO = 15;
    private static final int REQUEST_SURVEY = 16;
    private static final int REQUEST_APK_UPDATE = 17;
    private static final int REQUEST_NODE_INFO = 18;
    /**
     * REQUEST_AD is handled by onAdStart and expects the args (Boolean, String) in that order.
     */
    private static final int REQUEST_AD = 20;
    private static final int REQUEST_MSG_AD = 21;
    /**
     * In this block, this is the only code that this class also posts itself, from the
     * openWxCustomer callback, carrying two Strings.
     */
    private static final int REQUEST_OPEN_WIN_CUSTOMER = 22;
    private static final int REPORT_USER_DATA = 23;
    private static final int REQUEST_CERTIFY = 24;
    private static final int REQUEST_COOL_SPLASH = 25;
    /**
     * The last three codes carry (String, String), (Boolean) and (String), which feed
     * unshippedCallUnity, questionnaireUnity and accountLevelUnity.
     */
    private static final int REQUEST_UNSHIPPED_ORDER = 26;
    private static final int REQUEST_QUESTIONNAIRE = 27;
    private static final int REQUEST_ACCOUNT_LEVEL = 28;
    /**
     * 连续点击的最大间隔(毫秒).
     */
    private static final long QUICK_CLICK_TIMEOUT = 2 * 1000;

    /**
     * 生命周期分发.
     */
    public AppBootstrap gameLifecycle = new AppBootstrap(this);
    /**
     * SdkBridge.
     */
    public SdkBridge gameManager;
    /**
     * Log Tag.
     */
    private String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 87);
    /**
     * 支付成功的计费点列表.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * orderid list;
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * 账单列表.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();
    /**
     * click count.
     */
    private int clickTime;
    /**
     * click start time.
     */
    private long clickStartTime;



    /**
     * Reports the outcome of a permission request to Unity as one JSON object. The object holds
     * the request code, the result chosen by onRequestPermissionsResult and one array entry per
     * permission. The result values are 0 when all permissions were granted, 1 for a denial
     * without rationale, 2 for a denial with rationale and 3 for request codes other than 1.
     * grantResults is read at the same index as permissions, so it must be at least as long.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int result) {
        try {
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                // Each entry is built as text around the permission name and its grant value and
                // then parsed back. The fixed pieces plus the inserted values must therefore form
                // valid JSON; for example, CAMERA with grant 0 becomes one object holding that
                // name and 0.
                String jsonData = HexDecryptUtils.decrypt(new byte[]{}, 29) + permissions[i] + HexDecryptUtils.decrypt(new byte[]{}, 244) + grantResults[i] + HexDecryptUtils.decrypt(new byte[]{}, 242);
                JSONObject jsonObject = new JSONObject(jsonData);
                jsonArray.put(jsonObject);
            }
            // The outer object gets three fields in this order: the request code, the result code
            // and the array built above.
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 57), requestCode);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), result);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), jsonArray);
            Logger2.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 47) + json.toString());
            // Unity receives the message only after every entry has parsed, so one malformed entry
            // stops the whole report.
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 3), json.toString());
        } catch (Exception e) {
            // Any failure, such as a parse error or a grantResults array shorter than permissions,
            // is only printed, and Unity gets no permission result for that request.
            e.printStackTrace();
        }
    }


    /**
     * 点击广告.
     *
     * @param adName ad name
     */
    public void AdClickedCall(String adName) {
        // Passes the ad name through unchanged; adevent calls this for records whose size is 0.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 112), adName);
    }

    /**
     * 广告结果回调.
     *
     * @param success success flag
     * @param result  callback result
     */
    public void AdResultCall(boolean success, JsonRecord result) {
        // The format string is filled with eight values in a fixed order: name, success, path,
        // label, kind, mode, tag and visibility. String.format throws
        // MissingFormatArgumentException if the format asks for more arguments than that.
        final String fmt = HexDecryptUtils.decrypt(new byte[]{}, 225);
        final String resultStr = String.format(fmt, result.getName(), success, result.getPath(), result.getLabel(), result.getKind(), result.getMode(), result.getTag(), result.getVisibility());

        // Each result produces two messages: the formatted summary first, then the full JsonRecord
        // text from toString().
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 65), resultStr);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 55), result.toString());

    }




    /**
     * 是否支持礼品码兑换.
     *
     * @return true 可兑换
     */
    public boolean CDKeyIsSupport() {
        // Answered on the caller's thread by SdkBridge, like the other synchronous getters and
        // checks below.
        return SdkBridge.getInstance().CDKeyIsSupport();
    }

    /**
     * Unity调用清除支付列表.
     *
     * @param payID customerID
     */
    public void ClearPayList(int payID) {
        // Removes only the first entry equal to payID and then stops. PayResultCallUnity adds one
        // entry per successful payment, so a list [3, 5, 3] cleared with payID 3 becomes [5, 3],
        // and a second call is needed for the other 3. An ID that is not present leaves the list
        // unchanged.
        for (int i = 0; i < payList.size(); i++) {
            int payIDtemp = payList.get(i);
            if (payIDtemp == payID) {
                // i is an int, so remove(i) removes by index rather than by value; the break stops
                // the loop before the shifted list could be scanned further.
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * @param pIDkey IDKey.
     */
    public void ClearTradeIdList(String pIDkey) {
        // Matches by substring, not equality. tradeList entries are built as order + separator +
        // code, so passing an order ID removes the first entry containing it. An empty key is
        // contained in every string and removes the first entry, and a null key throws
        // NullPointerException.
        for (int i = 0; i < tradeList.size(); i++) {
            String sIDKey = tradeList.get(i);
            if (sIDKey.contains(pIDkey)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * @param pIDkey IDKey.
     */
    public void ClearTradeInfoList(String pIDkey) {
        // Same first-match substring removal, applied to tradeInfoList, whose entries are order +
        // separator + code + separator + msg. If one order ID is contained in another, the earlier
        // matching entry is the one removed.
        for (int i = 0; i < tradeInfoList.size(); i++) {
            String sIDKey = tradeInfoList.get(i);
            if (sIDKey.contains(pIDkey)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * 给unity提供剩余的订单列表.
     *
     * @return 订单列表
     */
    public String[] GetLostTradeIdList() {
        // Copies tradeList into a new array without clearing it and logs each entry at error
        // level. Entries stay until ClearTradeIdList removes them, so repeated calls return the
        // same IDs.
        String[] retList = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 71) + tradeList.get(i));
            retList[i] = tradeList.get(i);
        }
        return retList;
    }

    /**
     * 给unity提供剩余的账单列表.
     *
     * @return 账单列表
     */
    public String[] GetLostTradeInfoList() {
        // Plain copy of tradeInfoList in list order; an empty list gives a zero-length array.
        String[] retList = new String[tradeInfoList.size()];

        for (int i = 0; i < tradeInfoList.size(); i++) {
            retList[i] = tradeInfoList.get(i);
        }
        return retList;
    }

    /**
     * 给unity提供剩余的支付列表.
     *
     * @return 支付列表
     */
    public int[] GetPayList() {
        // Unboxes each Integer of payList into the int array, keeping insertion order.
        int[] retList = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            retList[i] = payList.get(i);
        }
        return retList;
    }

    /**
     * 打开WebGL游戏.
     *
     * @param url url.
     */
    public void OpenWebGLGame(String url) {
        // Forwarded on the caller's thread.
        SdkBridge.getInstance().OpenWebGLGame(url);
    }

    /**
     * 支付结果回调unity.
     *
     * @param result 支付结果.
     * @param code   支付码.
     * @param msg    支付回调信息.
     * @param order  订单id.
     */
    public void PayResultCallUnity(String result, int code, String msg, final String order) {
        // Builds the payment message for Unity. Only for the success result string does it also
        // record the payment in the three lists. temp starts as the format string itself, which is
        // what is sent, with the order appended, when result matches none of the three compared
        // strings. A null result throws NullPointerException at the first equals.
        final String fmt = Base64DecryptUtils.decrypt(new byte[]{}, 211);
        String temp = fmt;
        if (result.equals(Base64DecryptUtils.decrypt(new byte[]{}, 187))) {
            // The three lists grow together here, but each Clear* method trims only one of them,
            // so Unity has to clear each list on its own.
            payList.add(code);
            tradeList.add(order + HexDecryptUtils.decrypt(new byte[]{}, 249) + code);
            tradeInfoList.add(order + Base64DecryptUtils.decrypt(new byte[]{}, 124) + code + HexDecryptUtils.decrypt(new byte[]{}, 83) + msg);
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 48) + order + HexDecryptUtils.decrypt(new byte[]{}, 218) + code + HexDecryptUtils.decrypt(new byte[]{}, 208) + msg);

            temp = code + HexDecryptUtils.decrypt(new byte[]{}, 122) + msg;
        } else if (result.equals(HexDecryptUtils.decrypt(new byte[]{}, 158))) {
            // The other two recognised results give the same code, separator, msg shape but leave
            // the lists untouched.
            temp = code + Base64DecryptUtils.decrypt(new byte[]{}, 10) + msg;
        } else if (result.equals(Base64DecryptUtils.decrypt(new byte[]{}, 69))) {
            temp = code + Base64DecryptUtils.decrypt(new byte[]{}, 210) + msg;
        }
        // The order ID is appended in every case, including when result matched nothing.
        temp += HexDecryptUtils.decrypt(new byte[]{}, 116) + order;
        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 63) + temp);
        // Sent on the thread that called this method; in this class, that is the main thread
        // through event(CodedArgs).
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 119),
                Base64DecryptUtils.decrypt(new byte[]{}, 29), temp);
    }

    /**
     * 统计 Bonus.
     *
     * @param coin  coins.
     * @param event event code.
     */
    public void TJBonus(double coin, int event) {
        // The statistics calls from here to TJUse forward straight to SdkBridge on the caller's
        // thread, without queuing.
        SdkBridge.getInstance().bonus(coin, event);
    }

    /**
     * buy 道具.
     *
     * @param name   item title.
     * @param count  item count.
     * @param amount price.
     */
    public void TJBuy(String name, int count, double amount) {
        SdkBridge.getInstance().buy(name, count, amount);
    }

    /**
     * @param userId user id.
     */
    public void TJChargeResult(String userId) {
        SdkBridge.getInstance().TJChargeResult(userId);
    }

    /**
     * TJCustom Event.
     *
     * @param eventId device event.
     */
    public void TJCustomEvent(String eventId) {
        SdkBridge.getInstance().TJCustomEvent(eventId);
    }

    /**
     * TJ event value.
     *
     * @param event event.
     * @param eventMap map str obj.
     * @param jsonStr event value.
     */
    public void TJEventValue(String event, HashMap<String, String> eventMap, int jsonStr) {
        SdkBridge.getInstance().TJEventValue(event, eventMap, jsonStr);
    }

    /**
     * TJ支付.
     *
     * @param money total.
     * @param coin total.
     * @param event coin.
     */
    public void TJPay(double money, double coin, int event) {
        SdkBridge.getInstance().TJPay(money, coin, event);
    }

    /**
     * TJ 支付后买商品.
     *
     * @param money   total.
     * @param name    name.
     * @param count   count.
     * @param price   price.
     * @param payCode payCode.
     */
    public void TJPayAndBuy(double money, String name, int count, double price, int payCode) {
        SdkBridge.getInstance().TJPayAndBuy(money, name, count, price, payCode);
    }

    /**
     * 支付结束上报.
     *
     * @param order      orderId
     * @param resultCode resultCode.
     * @param payCode    payCode.
     */
    public void TJPayCharge(String order, int resultCode, int payCode) {
        // The caller does not supply the pay type; it is read from SdkBridge's default at the time
        // of the call and inserted as the second argument.
        SdkBridge.getInstance().reportPayResult(order, SdkBridge.getInstance().getDefaultPayType(), resultCode, payCode);
    }

    /**
     * 用户登录.
     *
     * @param userId   user id.
     * @param userName user name.
     */
    public void TJProfileSignIn(String userId, String userName) {
        SdkBridge.getInstance().profileSignIn(userId, userName);
    }

    /**
     * 退出登录.
     */
    public void TJProfileSignOff() {
        SdkBridge.getInstance().profileSignOff();
    }

    /**
     * 物品使用.
     *
     * @param item     item.
     * @param useCount use count.
     * @param bonus    bonus.
     */
    public void TJUse(String item, int useCount, double bonus) {
        SdkBridge.getInstance().use(item, useCount, bonus);
    }

    /**
     * 账号等级回调unity.
     *
     * @param paraStr 等级信息
     */
    public void accountLevelUnity(String paraStr) {
        Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 66) + paraStr);
        // Concatenating with "" sends the text "null" when paraStr is null instead of failing.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 135), "" + paraStr);
    }

    /**
     * Main-thread subscriber for JsonRecord ad events. getSize() selects the kind: 0 is a click, 3
     * is a result, and any other size is only logged. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(JsonRecord data) {
        if (data != null) {
            String adName = data.getName();
            String adType = data.getOp();
            int result = data.getMode2();
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 0) + data.getSize() + Base64DecryptUtils.decrypt(new byte[]{}, 168) + adName);
            // For size 3, records whose op equals the fixed string in the next check are skipped.
            // The rest count as success when getMode2() is 0 and as failure otherwise; for
            // example, mode2 -1 leads to AdResultCall(false, data). A null op throws at that
            // comparison.
            if (data.getSize() == 0) {
                //广告点击回调[adname]
                AdClickedCall(adName);
            } else if (data.getSize() == 3) {
                //广告回调信息
                if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 165) + result);
                    // Only the exact value 0 counts as success; every other mode2 value, positive
                    // or negative, is reported as a failure.
                    if (result == 0) {
                        //广告成功[adinfo]
                        AdResultCall(true, data);

                    } else {
                        //广告失败[adinfo]
                        AdResultCall(false, data);

                    }
                }
            }
        }
    }


    /**
     * Exit is queued on AdThreadPool, so this returns before SdkBridge has handled it.
     */
    public void applicationExit() {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().applicationExit();
            }
        });
    }

    /**
     * 实名认证结果回调unity.
     */
    public void authCertifyCallUnity(String s) {
        // Tells Unity the result of identity certification. fromServer starts at 1 and resultCode
        // at 0. A non-empty s is parsed as JSON and fromServer is read when its key is present.
        // Only when fromServer is 0 and a second key is present is that value decoded by
        // AuthDecoder and parsed again to get resultCode. For s carrying fromServer 1, nothing is
        // decoded, and Unity receives 1 and 0 around s.
        Logger2.log(TAG, s);
        // These defaults are what Unity receives when the JSON lacks the keys or fails to parse
        // before they are read.
        int fromServer = 1;
        int resultCode = 0;
        // An empty or null s skips parsing and sends a message with s between two fixed strings,
        // without the two numbers.
        if (!TextUtils.isEmpty(s)) {
            boolean parseFailed = false;
            try {
                // The inner catch handles JSON errors only. The outer catch sends the values read
                // so far and rethrows, so an unchecked failure such as one from AuthDecoder still
                // reaches the caller after Unity has been notified.
                try {
                    JSONObject jo = new JSONObject(s);
                    // The presence check and the read use separate decrypt calls, so they must
                    // name the same key for the read to succeed.
                    if (jo.has(Base64DecryptUtils.decrypt(new byte[]{}, 246))) {
                        fromServer = jo.getInt(HexDecryptUtils.decrypt(new byte[]{}, 225));
                        // Decoding happens only for fromServer 0; any other value keeps resultCode
                        // at 0.
                        if (fromServer == 0 && jo.has(Base64DecryptUtils.decrypt(new byte[]{}, 77))) {
                            String base64Code = jo.getString(HexDecryptUtils.decrypt(new byte[]{}, 110));
                            // The second field holds encoded text. AuthDecoder turns it into a
                            // JSON string that replaces jo, so the result key is looked up in the
                            // decoded object rather than the outer one.
                            String orClear = AuthDecoder.decodeAuthResult(base64Code);
                            jo = new JSONObject(orClear);
                            if (jo.has(Base64DecryptUtils.decrypt(new byte[]{}, 219))) {
                                resultCode = jo.getInt(HexDecryptUtils.decrypt(new byte[]{}, 204));
                            }
                        }

                    }
                } catch (JSONException e) {
                    // A parse failure keeps whatever values were set before it; for example,
                    // fromServer 0 may already have been read before a bad decoded payload.
                    parseFailed = true;
                    Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 107));
                }
            } catch (Throwable e) {
                // Same three values as the normal path, sent before the Throwable propagates.
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 171), fromServer + HexDecryptUtils.decrypt(new byte[]{}, 49) + s + HexDecryptUtils.decrypt(new byte[]{}, 9) + resultCode);
                throw e;
            }
            // Both branches send fromServer, s and resultCode in that order. They differ only in
            // the target, method and separator strings, which lets Unity tell a parse failure
            // apart.
            if (parseFailed) {
                UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 173), fromServer + HexDecryptUtils.decrypt(new byte[]{}, 122) + s + Base64DecryptUtils.decrypt(new byte[]{}, 198) + resultCode);
            } else {
                UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 69), fromServer + Base64DecryptUtils.decrypt(new byte[]{}, 179) + s + HexDecryptUtils.decrypt(new byte[]{}, 151) + resultCode);
            }
        } else {
            // The empty-input case uses its own target and wrapping strings.
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 102) + s + HexDecryptUtils.decrypt(new byte[]{}, 103));
        }
    }

    /**
     * 授权查询.
     *
     * @return int
     */
    public int authState() {
        return SdkBridge.getInstance().authState();
    }

    /**
     * 刷新提现状态.
     *
     * @param type type.
     * @param msg  msg
     * @param tag  msg
     * @param cash cash.
     */
    public void cashMoney(int type, String msg, String tag, float cash, int expire) {
        // Forwarded on the caller's thread with all five values in order.
        SdkBridge.getInstance().cashMoney(type, msg, tag, cash, expire);
    }

    /**
     * 合规认证api.
     *
     * @param name 姓名
     * @param idNo 身份证号
     */
    public void certification(String name, String idNo) {
        SdkBridge.getInstance().certification(name, idNo);
    }

    /**
     * 验证订单号是否已经支付.
     *
     * @param billingIndex 订单号.
     */
    public void checkOrderId(String billingIndex) {
        SdkBridge.getInstance().checkOrderId(billingIndex);
    }

    /**
     * 关闭账号.
     */
    public void closeAccount() {
        // Queued on AdThreadPool; the caller does not wait for the account to close.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().closeAccount();
            }
        });
    }

    public void closeAd(final String name) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().closeAd(name);
            }
        });
    }

    /**
     * 关闭自动弹窗.
     */
    public void closeAutoPos(String positionStr) {
        SdkBridge.getInstance().closeAutoPos(positionStr);
    }

    /**
     * 关闭安卓弹窗.
     */
    public void closeMSGAD(String adid) {
        SdkBridge.getInstance().closeMSGAD(adid);
    }

    /**
     * 消耗订单.
     *
     * @param itemName 商品名称
     */
    public String consumePayOrder(String itemName) {
        // Returns SdkBridge's string unchanged and synchronously.
        return SdkBridge.getInstance().consumePayOrder(itemName);
    }

    /**
     * 冷启动返回unity.
     *
     * @param jsonStr init params.
     */
    public void coolSplashCallUnity(String jsonStr, String appName) {
        Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 226) + jsonStr + HexDecryptUtils.decrypt(new byte[]{}, 229) + appName);
        // Joins jsonStr and appName with one separator into a single message, after logging the
        // same pair.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 37), jsonStr + HexDecryptUtils.decrypt(new byte[]{}, 247) + appName);
    }

    /**
     * 下载app.
     *
     * @param url target url.
     */
    public void downloadApp(String url) {
        SdkBridge.getInstance().downloadApp(url);
    }

    /**
     * 回调执行.
     *
     * @param codeStr coded args.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CodedArgs codeStr) {
        // Main-thread subscriber for every CodedArgs result; it turns each code into a call to the
        // matching *CallUnity method.
        if (codeStr == null) {
            return;
        }
        // Each case casts args by position, so the poster must supply the types in exactly that
        // order. A mismatch throws ClassCastException or ArrayIndexOutOfBoundsException on the
        // main thread.
        Object[] args = codeStr.getArgs();

        switch (codeStr.getCode()) {
            case EVENBUS_INFO:
                // The login callback posts only the success flag, so this case reads args[0]
                // alone.
                loginResultCallUnity((Boolean) args[0]);
                break;
            // Both user-info codes share one handler, and each poster supplies a Boolean followed
            // by a String.
            case GET_USER_INFO_INFO:
            case LOGIN_AND_GET_USER_INFO_INFO:
                getUserInfoResultCallUnity((Boolean) args[0], (String) args[1]);
                break;
            case REQUEST_PUSH_INFO:
                requestPushInfoCallUnity((Boolean) args[0]);
                break;
            // Expects a String and then an Integer; unboxing a null Integer throws
            // NullPointerException.
            case REQUEST_GAME_PARAM:
                requestGameParamCallUnity((String) args[0], (Integer) args[1]);
                break;
            case REQUEST_CASH_INFO:
                requestCashInfoCallUnity((Integer) args[0], (Integer) args[1], (String) args[2]);
                break;
            case REQUEST_NET_CASH_INFO:
                requestNetCashInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                break;
            case REQUEST_HB_GROUP_INFO:
                requestHbGroupInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                break;
            case REQUEST_INVITE_INFO:
                requestInviteInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                break;
            case REQUEST_QUESTION:
                requestQuestionCallUnity((String) args[0], (String) args[1]);
                break;
            case REQUEST_SURVEY:
                requestSurveyCallUnity((String) args[0], (String) args[1]);
                break;
            case REQUEST_GET_SCENE_NAME:
                requestGetSceneNameCallUnity();
                break;
            case REQUEST_CDKEY:
                requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                break;
            case REQUEST_PVP_INFO:
                requestPvpInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                break;
            case REQUEST_NODE_INFO:
                requestGetNodeInfoCallUnity();
                break;
            case REQUEST_INTEGRAL_DATA:
                requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                break;
            case REQUEST_APK_UPDATE:
                requestApkUpdateCallUnity((String) args[0]);
                break;
            // REQUEST_AD carries (Boolean, String), which become the two parts of onAdStart's
            // message.
            case REQUEST_AD:
                onAdStart((Boolean) args[0], (String) args[1]);
                break;
            case REQUEST_MSG_AD:
                msgAdResultCall((String) args[0]);
                break;
            // Pay results carry four args: result, code, msg and order. This case is the only
            // caller of PayResultCallUnity in this class and so the only path that fills the pay
            // lists.
            case REQUEST_PAY_RESULT:
                PayResultCallUnity((String) args[0], (Integer) args[1], (String) args[2], (String) args[3]);
                break;
            // Posted by the openWxCustomer callback with the two strings it parsed.
            case REQUEST_OPEN_WIN_CUSTOMER:
                openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                break;
            case REPORT_USER_DATA:
                reportUserDataCallUnity((String) args[0], (Integer) args[1], (String) args[2]);
                break;
            // The raw certification string is passed on; authCertifyCallUnity does all parsing.
            case REQUEST_CERTIFY:
                authCertifyCallUnity((String) args[0]);
                break;
            case REQUEST_COOL_SPLASH:
                coolSplashCallUnity((String) args[0], (String) args[1]);
                break;
            case REQUEST_UNSHIPPED_ORDER:
                unshippedCallUnity((String) args[0], (String) args[1]);
                break;
            case REQUEST_QUESTIONNAIRE:
                questionnaireUnity((Boolean) args[0]);
                break;
            case REQUEST_ACCOUNT_LEVEL:
                accountLevelUnity((String) args[0]);
                break;
            // Codes without a case, such as 10 and 19, are dropped without logging.
            default:
                break;
        }
    }


    /**
     * Forwarded on the caller's thread.
     */
    public void exposure(String adType, String posID) {
        SdkBridge.getInstance().exposure(adType, posID);
    }

    /**
     * 关卡失败.
     *
     * @param level 关卡名称
     */
    public void failLevel(final String level, final String reason) {
        // Queued on AdThreadPool; the calling thread does not wait for SdkBridge.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().failLevel(level, reason);
            }
        });
    }

    /**
     * 关卡完成.
     *
     * @param level 关卡名称
     */
    public void finishLevel(final String level, final String score) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().finishLevel(level, score);
            }
        });
    }

    /**
     * 游戏假期回调.
     */
    public void gameHolidays() {
        SdkBridge.getInstance().gameHolidays();

    }

    /**
     * 游戏账号绑定上报数据.
     */
    public void gameSystemBind(String col1, String col2, String col3, String col4, String fromid, int iagentType) {
        SdkBridge.getInstance().gameSystemBind(col1, col2, col3, col4, fromid, iagentType);
    }

    /**
     * 游戏账号登录数据上报.
     */
    public void gameSystemLogin(String col1, String col2, String col3, String col4, int col5, int col6,
                                int col7, int col8, HashMap<String, String> col9, String col10, String col11, String col12) {
        // The first argument tells SdkBridge which account action is reported: 1001 here and for
        // register, 1002 for query, and 2001 for gameSystemReport.
        SdkBridge.getInstance().gameSystemLogin(1001, col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12);
    }

    /**
     * 游戏账号查询上报数据.
     */
    public void gameSystemQuery(String col1, String col2, String col3, String col4, int col5, int col6, int col7,
                                int col8, HashMap<String, String> col9, String col10, String col11, String col12) {
        // Same argument layout as login; only the action code 1002 differs.
        SdkBridge.getInstance().gameSystemLogin(1002, col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12);
    }

    /**
     * 游戏账号注册上报数据.
     */
    public void gameSystemRegister(String col1, String col2, String col3, int col4, int col5, int col6,
                                   int col7, HashMap<String, String> col8, String col9, String col10, String col11) {
        // Register has one fewer string column, so an empty string fills SdkBridge's first column
        // and the caller's columns shift right by one. The shorter login overloads further down
        // use the same layout.
        SdkBridge.getInstance().gameSystemLogin(1001, "", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11);
    }

    /**
     * 游戏账号上报数据.
     */
    public void gameSystemReport(String col1, int col2, int col3, int col4, HashMap<String, String> col5, String col6, String col7) {
        // Reports use action code 2001 and a shorter column list than login and query.
        SdkBridge.getInstance().gameSystemReport(2001, col1, col2, col3, col4, col5, col6, col7);
    }

    /**
     * 获得用户账号等级.
     */
    public void getAccountLevel() {
        SdkBridge.getInstance().getAccountLevel();

    }

    /**
     * 获取广告参数.
     *
     * @param parStr   parStr json.
     * @param posIDStr posIDStr.
     */
    public String getAdPositionParam(String parStr, String posIDStr) {
        // Returns SdkBridge's parameter string for the given position, synchronously.
        return SdkBridge.getInstance().getAdPositionParam(parStr, posIDStr);
    }

    /**
     * @return androidId.
     */
    public String getAndroidId() {
        return SdkBridge.getInstance().getAndroidId();
    }

    /**
     * get AppKey.
     *
     * @return AppKey.
     */
    public String getAppKey() {
        return SdkBridge.getInstance().getAppKey();
    }

    /**
     * get App name.
     *
     * @return app name.
     */
    public String getAppName() {
        return SdkBridge.getInstance().getAppName();
    }

    /**
     * @return appid
     */
    public String getAppid() {
        return SdkBridge.getInstance().getAppid();
    }

    /**
     * 读取assets下的文本文件.
     *
     * @param fileName fileName
     * @return 文件内容
     */
    public String getAssetsFileData(String fileName) {
        return SdkBridge.getInstance().getAssetsFileData(fileName);
    }

    /**
     * 获取审核开关.
     */
    public boolean getAuditSwitch() {
        return SdkBridge.getInstance().getAuditSwitch();
    }

    /**
     * 安卓获取远程保活数据.
     */
    public String getAutoNodeInfo() {
        return SdkBridge.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String name) {
        return SdkBridge.getInstance().getBannerHeight(name);
    }

    /**
     * 获取黑名单配置.
     *
     * @param key key
     */
    public void getBlackConfig(String key) {
        SdkBridge.getInstance().getBlackConfig(key);
    }

    /**
     * 获取指定按键的类型.
     *
     * @param keycode Keycode.
     */
    public int getButtonType(int keycode) {
        return SdkBridge.getInstance().getButtonType(keycode);
    }

    /**
     * @return buy channel.
     */
    public String getBuyChannel() {
        return SdkBridge.getInstance().getBuyChannel();
    }

    /**
     * @return buy id.
     */
    public String getBuyUserId() {
        return SdkBridge.getInstance().getBuyUserId();
    }

    /**
     * 获取提现配置.
     */
    public void getCashConfig() {
        SdkBridge.getInstance().getCashConfig();
    }

    /**
     * @return channel
     */
    public String getChannel() {
        return SdkBridge.getInstance().getChannel();
    }

    /**
     * 获取充值状态.
     *
     * @return 返回状态
     */
    public int getChargeStatus() {
        return SdkBridge.getInstance().getChargeStatus();
    }

    /**
     * 获取聊天记录.
     */
    public void getChatList() {
        SdkBridge.getInstance().getChatList();
    }

    /**
     * @return city.
     */
    public String getCity() {
        return SdkBridge.getInstance().getCity();
    }

    /**
     * 获取配置值.
     *
     * @param type type
     * @return 配置值
     */
    public String getConfigValue(String type) {
        return SdkBridge.getInstance().getConfigValue(type);
    }

    /**
     * 获取 Vigame的配置.
     *
     * @param type type string.
     * @return value
     */
    public String getConfigVigameValue(String type) {
        return SdkBridge.getInstance().getConfigVigameValue(type);
    }

    /**
     * 获取消耗发货开关.
     * True:开启 False:关闭.
     */
    public boolean getConsumeOrderSwitch() {
        return SdkBridge.getInstance().getConsumeOrderSwitch();
    }

    /**
     * 获取手机电量等级.
     *
     * @return 电量
     */
    public int getCurBatteryLev() {
        return SdkBridge.getInstance().getCurBatteryLev();
    }

    /**
     * 获取动态配置.
     *
     * @param keyStr keyStr
     * @return 配置值
     */
    public String getCustomSwitch(String keyStr) {
        return SdkBridge.getInstance().getCustomSwitch(keyStr);
    }

    /**
     * 获取默认计费数据.
     *
     * @return String String
     */
    public String getDefaultFeeInfo() {
        return SdkBridge.getInstance().getDefaultFeeInfo();
    }

    /**
     * 获取默认计费点.
     *
     * @param situation 计费点id
     * @return 计费点
     */
    public String getDefaultFeeItem(int situation) {
        return SdkBridge.getInstance().getDefaultFeeItem(situation);
    }

    /**
     * 获取默认支付类型.
     *
     * @return int
     */
    public int getDefaultPayType() {
        return SdkBridge.getInstance().getDefaultPayType();
    }

    /**
     * 获取兑换码信息.
     */
    public void getDhmInfo(String pushData) {
        SdkBridge.getInstance().getDhmInfo(pushData);
    }

    /**
     * 获取设备id.
     *
     * @return device id
     */
    public String getDnid() {
        return SdkBridge.getInstance().getDnid();
    }

    /**
     * 获取开机到现在的毫秒数.
     *
     * @return long
     */
    public long getElapsedRealtime() {
        return SdkBridge.getInstance().getElapsedRealtime();
    }

    /**
     * 获取指定类型的计费点数据.
     *
     * @param type type
     * @return 计费点数据
     */
    public String getFeeInfoByType(int type) {
        return SdkBridge.getInstance().getFeeInfoByType(type);
    }

    /**
     * 按类型和id获取计费点.
     *
     * @param tag    计费点类型
     * @param docNum 计费点id
     * @return 计费点
     */
    public String getFeeItemByTypeAndId(int tag, int docNum) {
        return SdkBridge.getInstance().getFeeItemByTypeAndId(tag, docNum);
    }

    /**
     * 获取游戏公告配置.
     */
    public void getGameNoticeConfig() {
        SdkBridge.getInstance().getGameNoticeConfig();
    }

    /**
     * 获取礼包控制标记.
     *
     * @param validGroupData 礼包id.
     * @return 标记值.
     */
    public int getGiftCtrlFlagUse(int validGroupData) {
        return SdkBridge.getInstance().getGiftCtrlFlagUse(validGroupData);
    }

    /**
     * 获取红包群信息.
     *
     * @param userId userId.
     */
    public void getHbGroupMsg(int userId, String data) {
        SdkBridge.getInstance().getHbGroupMsg(userId, data);
    }

    /**
     * 获取隐藏广告开关标记.
     *
     * @return 0, false; 1, true.
     */
    public int getHideAdFlag() {
        return SdkBridge.getInstance().getHideAdFlag();
    }

    /**
     * 获取imei.
     *
     * @return imei.
     */
    public String getImei() {
        return SdkBridge.getInstance().getImei();
    }

    /**
     * @return imsi.
     */
    public String getImsi() {
        return SdkBridge.getInstance().getImsi();
    }

    /**
     * 获取积分游戏数据.
     */
    public void getIntegralData() {
        SdkBridge.getInstance().getIntegralData();
    }

    /**
     * 获取用户上贡信息.
     *
     * @param productID productid
     * @param amount    amount
     */
    public void getInviteDevoteList(int productID, int amount) {
        SdkBridge.getInstance().getInviteDevoteList(productID, amount);
    }

    /**
     * 获取用户提现信息.
     *
     * @param productID productid
     * @param amount    amount
     */
    public void getInviteDrawList(int productID, int amount) {
        SdkBridge.getInstance().getInviteDrawList(productID, amount);
    }

    /**
     * 获取用户邀请信息.
     */
    public void getInviteInfo() {
        SdkBridge.getInstance().getInviteInfo();
    }

    /**
     * 获取ip.
     *
     * @return ip.
     */
    public String getIp() {
        return SdkBridge.getInstance().getIp();
    }

    /**
     * 判断是否是鸿蒙系统.
     *
     * @return int int
     */
    public int getIsHarmonyOs() {
        return SdkBridge.getInstance().getIsHarmonyOs();
    }

    /**
     * 获取键盘开关.
     *
     * @return true开启按键，false关闭按键
     */
    public boolean getKeyEnable() {
        return SdkBridge.getInstance().getKeyEnable();
    }

    /**
     * 获取启动参数.
     *
     * @return String
     */
    public String getLaunchOption() {
        return SdkBridge.getInstance().getLaunchOption();
    }

    @Override
    public Lifecycle getLifecycle() {
        // The Lifecycle comes from gameLifecycle, the same object the activity callbacks below
        // feed, so observers added in init() follow the states it drives.
        return gameLifecycle.getLifecycle();
    }

    /**
     * 获取登录公告配置.
     */
    public void getLoginNoticeConfig() {
        SdkBridge.getInstance().getLoginNoticeConfig();
    }

    /**
     * 获取掉单信息.
     */
    public void getLostOrderData() {
        SdkBridge.getInstance().getLostOrderData();
    }

    /**
     * 刷新掉单.
     */
    public void getLostOrderDataV3() {
        SdkBridge.getInstance().getLostOrderDataV3();
    }

    /**
     * 获取机器串号.
     *
     * @return lsn
     */
    public String getLsn() {
        return SdkBridge.getInstance().getLsn();
    }

    /**
     * 邮件.
     *
     * @param tag mail tag.
     */
    public void getMailConfig(String tag) {
        SdkBridge.getInstance().getMailConfig(tag);
    }

    /**
     * @return 获取市场.
     */
    public int getMarketType() {
        return SdkBridge.getInstance().getMarketType();
    }

    /**
     * 获取音乐音量.
     */
    public int getMusicVolume() {
        return SdkBridge.getInstance().getMusicVolume();
    }

    /**
     * @return 返回本地数据
     */
    public String getNativeData(String tag) {
        return SdkBridge.getInstance().getNativeData(tag);
    }

    /**
     * 获取网络状态.
     */
    public int getNetState() {
        return SdkBridge.getInstance().getNetState();
    }

    /**
     * 获取Oaid.
     *
     * @return Oaid
     */
    public String getOaid() {
        return SdkBridge.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return SdkBridge.getInstance().getOpenGLVersion();
    }

    /**
     * get Order Data.
     *
     * @param defqdID defqdID
     */
    public void getOrderData(String defqdID) {
        SdkBridge.getInstance().getOrderData(defqdID);
    }

    /**
     * get order v3.
     *
     * @param target target
     */
    public void getOrderDataV3(String target) {
        SdkBridge.getInstance().getOrderDataV3(target);
    }

    /**
     * getPackageName.
     *
     * @return packageName
     */
    public String getPkgName() {
        return SdkBridge.getInstance().getPkgName();
    }

    /**
     * @return prjid
     */
    public String getPrjid() {
        return SdkBridge.getInstance().getPrjid();
    }

    /**
     * GET Product Data.
     */
    public void getProdouctData() {
        SdkBridge.getInstance().getProdouctData();
    }

    /**
     * 刷新产品v3.
     */
    public void getProdouctDataV3() {
        SdkBridge.getInstance().getProdouctDataV3();
    }

    /**
     * 获取调查问卷结果.
     *
     * @return 调查结果
     */
    public int getQuestionResState() {
        return SdkBridge.getInstance().getQuestionResState();
    }

    /**
     * 获取调查弹窗配置.
     */
    public void getQuestionWinConfig() {
        SdkBridge.getInstance().getQuestionWinConfig();
    }

    /**
     * 获取红包开关.
     *
     * @return 开关json
     */
    public String getRedPacketSwitch() {
        return SdkBridge.getInstance().getRedPacketSwitch();
    }

    /**
     * 获取上报的用户数据.
     */
    public void getReportUserData() {
        SdkBridge.getInstance().getReportUserData();
    }

    /**
     * @return signature.
     */
    public String getSignature() {
        return SdkBridge.getInstance().getSignature();
    }

    /**
     * 获取问卷调查结果.
     *
     * @return state.
     */
    public int getSurveyResState() {
        return SdkBridge.getInstance().getSurveyResState();
    }

    /**
     * get survey new tag.
     */
    public void getSurveyVerForNet() {
        SdkBridge.getInstance().getSurveyVerForNet();
    }

    /**
     * 获取调查问卷弹窗配置.
     */
    public void getSurveyWinConfig() {
        SdkBridge.getInstance().getSurveyWinConfig();
    }

    /**
     * 获取安卓后台任务列表.
     */
    public String getTasksActvitys() {
        return SdkBridge.getInstance().getTasksActvitys();
    }

    /**
     * 获取未发货订单列表.
     *
     * @return list.
     */
    public String getUnshippedOrderList() {
        return SdkBridge.getInstance().getUnshippedOrderList();
    }

    /**
     * 获取未发货订单列表.
     */
    public void getUnshippedOrderListInThread() {
        SdkBridge.getInstance().getUnshippedOrderListInThread();
    }

    /**
     * 获取更新信息.
     *
     * @return String String
     */
    public String getUpdateInfo() {
        return SdkBridge.getInstance().getUpdateInfo();
    }

    public void getUserInfo(int id) {
        // Instead of calling Unity from the SDK callback, this posts a CodedArgs with code 1,
        // which EventBus delivers on the main thread to event(CodedArgs).
        SdkBridge.getInstance().getUserInfo(id, (status, result) -> EventBus.getDefault().post(new CodedArgs(GET_USER_INFO_INFO, status, result)));
    }

    /**
     * Appends one of two fixed suffixes to result depending on success. A null result becomes the
     * text "null" followed by the suffix.
     */
    public void getUserInfoResultCallUnity(boolean success, String result) {
        String strJson;
        // The same branch shape appears in loginResultCallUnity and requestPushInfoCallUnity, but
        // there the payload is fixed text only.
        if (success) {
            strJson = result + HexDecryptUtils.decrypt(new byte[]{}, 93);
        } else {
            strJson = result + HexDecryptUtils.decrypt(new byte[]{}, 96);
        }
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 146) + strJson);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 204), strJson);
    }

    public void getUserSysInfo(String key) {
        SdkBridge.getInstance().getUserSysInfo(key);
    }

    /**
     * get MetaData uuid.
     *
     * @return String
     */
    public String getUuid() {
        return SdkBridge.getInstance().getUuid();
    }

    public void getVerForNet() {
        SdkBridge.getInstance().getVerForNet();
    }

    /**
     * get VersionName.
     *
     * @return versionName
     */
    public String getVerName() {
        return SdkBridge.getInstance().getVerName();
    }

    /**
     * 获取视频打开次数.
     *
     * @return int
     */
    public int getVideoLimitOpenNum() {
        return SdkBridge.getInstance().getVideoLimitOpenNum();
    }

    /**
     * 获取微信用户信息.
     *
     * @param gift gift id.
     */
    public void getWeChatInfo(int gift) {
        SdkBridge.getInstance().getWeChatInfo(gift);
    }

    /**
     * 获取wifi信息.
     *
     * @return wifi ssid.
     */
    public String getWifiSSID() {
        return SdkBridge.getInstance().getWifiSSID();
    }

    /**
     * 获取小游戏配置.
     *
     * @return String json
     */
    public String getXyxConfigString() {
        return SdkBridge.getInstance().getXyxConfigString();
    }

    /**
     * 判定权限是否授予.
     *
     * @param pPermission 权限字符串
     * @return 权限boolean
     */
    public boolean grantedPermission(String pPermission) {
        return SdkBridge.getInstance().grantedPermission(pPermission);
    }

    /**
     * 隐藏更新弹窗.
     */
    public void hideUpdateWin() {
        SdkBridge.getInstance().hideUpdateWin();
    }

    /**
     * 身份证号校验.
     *
     * @param phNum 身份证号.
     */
    public boolean identityCardVerification(String phNum) {
        return SdkBridge.getInstance().identityCardVerification(phNum);
    }

    /**
     * Connects the activity to the SDK. It attaches this activity to EmptyStub, caches the
     * SdkBridge singleton in gameManager, gives it this context and makes it an observer of this
     * activity's lifecycle. onCreate calls this after super.onCreate and before
     * gameLifecycle.onCreate. Until it runs, gameManager is null, so isExistModule, onKeyDown,
     * onKeyUp, onPause and onResume would throw NullPointerException.
     */
    public void init() {

        EmptyStub.getInstance().attach(this);
        gameManager = SdkBridge.getInstance();
        gameManager.initContext(this);
        // Registered after initContext, so SdkBridge has its context before it receives any
        // lifecycle event.
        getLifecycle().addObserver(gameManager);

    }

    /**
     * 初始化游戏配置.
     *
     * @param now 配置参数.
     */
    public void initGameConfig(int now) {
        SdkBridge.getInstance().initGameConfig(now);
    }

    /**
     * 邀请码广告上报.
     *
     * @param progress progress.
     */
    public void inviteADReport(int progress) {
        SdkBridge.getInstance().inviteADReport(progress);
    }

    /**
     * 关联微信.
     *
     * @param wxId     微信opennid
     * @param headimg  微信头像
     * @param nickname 微信昵称
     * @param province 省份区域
     */
    public void inviteBindWX(String wxId, String headimg, String nickname, String province) {
        SdkBridge.getInstance().inviteBindWX(wxId, headimg, nickname, province);
    }

    /**
     * 获取邀请码排行榜.
     */
    public void inviteGetRankInfo() {
        SdkBridge.getInstance().inviteGetRankInfo();
    }

    /**
     * 邀请码登录.
     */
    public void inviteLogin() {
        SdkBridge.getInstance().inviteLogin();
    }

    /**
     * 关卡进度上报.
     *
     * @param progress 关卡进度
     */
    public void invitePassReport(int progress) {
        SdkBridge.getInstance().invitePassReport(progress);
    }

    /**
     * 分享界面.
     */
    public void inviteShare() {
        SdkBridge.getInstance().inviteShare();
    }

    /**
     * 邀请码访问.
     */
    public void inviteVisit() {
        SdkBridge.getInstance().inviteVisit();
    }

    /**
     * 邀请码提现.
     *
     * @param amount amount
     * @param type   type
     */
    public void inviteWithDraw(int amount, float type) {
        SdkBridge.getInstance().inviteWithDraw(amount, type);
    }

    /**
     * 广告在关卡中是否打开.
     *
     * @param called 广告位.
     * @return true, false.
     */
    public boolean isAdBeOpenInLevel(String called, int isPay) {
        return SdkBridge.getInstance().isAdBeOpenInLevel(called, isPay);
    }

    /**
     * 广告是否准备好.
     *
     * @param table 广告标签
     * @return true准备好，false未准备好
     */
    public boolean isAdReady(String table) {
        return SdkBridge.getInstance().isAdReady(table);
    }

    /**
     * 判定广告点位.
     *
     * @param slotsPrimary 广告点位.
     * @return true存在,false不存在.
     */
    public boolean isAdTypeExist(String slotsPrimary) {
        return SdkBridge.getInstance().isAdTypeExist(slotsPrimary);
    }

    /**
     * 支付点是否存在.
     *
     * @param tTag 计费点
     * @return true, false.
     */
    public boolean isBillingPointExist(String tTag) {
        return SdkBridge.getInstance().isBillingPointExist(tTag);
    }

    /**
     * 判断模块存不存在.
     *
     * @param name module name.
     */
    public boolean isExistModule(String name) {
        // Uses the cached field rather than getInstance(), so it depends on init() having run.
        return gameManager.isExistModule(name);
    }

    /**
     * @return 是否有更多游戏按钮.
     */
    public boolean isMoreGameBtn() {
        return SdkBridge.getInstance().isMoreGameBtn();
    }

    /**
     * 当前支付是否就绪.
     *
     * @return true(就绪), false(未就绪).
     */
    public boolean isPayReady() {
        return SdkBridge.getInstance().isPayReady();
    }

    /**
     * 是否支持退出.
     */
    public boolean isSupportExit() {
        return SdkBridge.getInstance().isSupportExit();
    }

    /**
     * 是否支持社交代理.
     */
    public boolean isSupportSocialAgent(int now) {
        return SdkBridge.getInstance().isSupportSocialAgent(now);
    }

    /**
     * kafka上报.
     *
     * @param lvlInt   类型.
     * @param livesStr 信息.
     */
    public void kafkaReport(int lvlInt, String livesStr) {
        SdkBridge.getInstance().kafkaReport(lvlInt, livesStr);
    }

    /**
     * 登陆.
     *
     * @param idInt 登录类型.
     */
    public void login(int idInt) {
        // The result string is dropped; only the success flag is posted, as code 0, for
        // loginResultCallUnity.
        SdkBridge.getInstance().login(idInt, (success, result) -> EventBus.getDefault().post(new CodedArgs(EVENBUS_INFO, success)));
    }

    /**
     * 登陆并获取用户信息.
     *
     * @param idInt 登录类型.
     */
    public void loginAndGetUserInfo(int idInt) {
        // Posts both values, because the shared user-info handler reads args[1].
        SdkBridge.getInstance().loginAndGetUserInfo(idInt, (success, result) -> EventBus.getDefault().post(new CodedArgs(LOGIN_AND_GET_USER_INFO_INFO, success, result)));
    }

    /**
     * unity login callback.
     *
     * @param success tag.
     */
    public void loginResultCallUnity(boolean success) {
        // Picks one of two fixed payloads by success; no data from the login result is included.
        String strJson;
        if (success) {
            strJson = HexDecryptUtils.decrypt(new byte[]{}, 34);
        } else {
            strJson = Base64DecryptUtils.decrypt(new byte[]{}, 255);
        }
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 64), strJson);
    }

    /**
     * unity回调.
     *
     * @param params 参数.
     */
    public void msgAdResultCall(String params) {
        Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 141) + params);
        // params is logged and then passed to Unity unchanged.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 211), params);
    }

    /**
     * native获取服务端配置.
     *
     * @return 配置参数.
     */
    public String nativeGetConfigString() {
        return SdkBridge.getInstance().nativeGetConfigString();
    }

    /**
     * 金币领奖.
     *
     * @param aCoins 获得的金币数.
     */
    public void netCashAwardCoins(int aCoins) {
        SdkBridge.getInstance().netCashAwardCoins(aCoins);
    }

    /**
     * 绑定支付宝.
     *
     * @param realName 领取人姓名
     */
    public void netCashBindAL(String realName) {
        SdkBridge.getInstance().netCashBindAL(realName);
    }

    /**
     * 关联微信.
     *
     * @param wxId     微信opennid
     * @param headimg  微信头像
     * @param nickname 微信昵称
     * @param province 省份区域
     */
    public void netCashBindWX(String wxId, String headimg, String nickname, String province) {
        SdkBridge.getInstance().netCashBindWX(wxId, headimg, nickname, province);
    }

    /**
     * 自定义提现金额.
     *
     * @param aSign    提现方式
     * @param aCashNum 提现金额
     */
    public void netCashCustomWithDraw(String aSign, float aCashNum) {
        SdkBridge.getInstance().netCashCustomWithDraw(aSign, aCashNum);
    }

    /**
     * 打开钱包界面.
     */
    public void netCashEnterWallet() {
        SdkBridge.getInstance().netCashEnterWallet();
    }

    /**
     * 获取金币.
     */
    public void netCashGetCoins() {
        SdkBridge.getInstance().netCashGetCoins();
    }

    /**
     * 获取最新提现信息.
     *
     * @param openID     openID.
     * @param openIDFlag openID类型.
     * @param aCashNum   提现金额.
     */
    public void netCashGetNewWithDraw(String openID, String openIDFlag, float aCashNum) {
        SdkBridge.getInstance().netCashGetNewWithDraw(openID, openIDFlag, aCashNum);
    }

    /**
     * 获取存钱罐.
     */
    public void netCashGetPiggly() {
        SdkBridge.getInstance().netCashGetPiggly();
    }

    /**
     * 获取存钱罐信息.
     */
    public void netCashGetPigglyInfo() {
        SdkBridge.getInstance().netCashGetPigglyInfo();
    }

    /**
     * 获取提现记录.
     */
    public void netCashGetRecordRequire(String aEventName) {
        SdkBridge.getInstance().netCashGetRecordRequire(aEventName);
    }

    /**
     * 请求提现数据.
     *
     * @param openID     提现OpenID
     * @param openIDFlag openID类型.
     * @param aCashNum   提现金额.
     */
    public void netCashGetRequireWithDraw(String openID, String openIDFlag, int aCashNum) {
        SdkBridge.getInstance().netCashGetRequireWithDraw(openID, openIDFlag, aCashNum);
    }

    /**
     * 请求玩家信息.
     *
     * @param openID     openID
     * @param openIDFlag openID类型.
     */
    public void netCashGetUserInfo(String openID, String openIDFlag) {
        SdkBridge.getInstance().netCashGetUserInfo(openID, openIDFlag);
    }

    /**
     * 获取提现配置.
     */
    public void netCashGetWithDrawConfig() {
        SdkBridge.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int amount, float cash) {
        // This two-argument form supplies a fixed first argument; the three-argument overload near
        // the end of the class lets the caller choose it.
        SdkBridge.getInstance().netCashLimitWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 97), amount, cash);
    }

    /**
     * 三方登录.
     */
    public void netCashLogin() {
        SdkBridge.getInstance().netCashLogin();
    }

    /**
     * 快捷提现现金.
     *
     * @param aCashNum   提现的零钱额
     * @param openID     openID
     * @param openIDFlag openID类型.
     */
    public void netCashQuickAward(int aCashNum, String openID, int openIDFlag) {
        SdkBridge.getInstance().netCashQuickAward(aCashNum, openID, openIDFlag);
    }

    /**
     * 微信登录.
     *
     * @param wxId     微信opennid
     * @param headimg  微信头像
     * @param nickname 微信昵称
     * @param province 省份区域
     */
    public void netCashWXLogin(String wxId, String headimg, String nickname, String province) {
        SdkBridge.getInstance().netCashWXLogin(wxId, headimg, nickname, province);
    }

    /**
     * 提现.
     *
     * @param aSign    提现方式
     * @param aCashNum 提现的零钱数
     */
    public void netCashWithDrawCoins(String aSign, int aCashNum, float value) {
        SdkBridge.getInstance().netCashWithDrawCoins(aSign, aCashNum, value);
    }

    /**
     * 兑换提现.
     *
     * @param aCashNum 提现参数.
     * @param openID   提现金额.
     */
    public void netCashWithdraw(int aCashNum, float openID) {
        // Same pattern as netCashLimitWithdraw: a fixed first argument here, while the overload
        // with a String first parameter passes the caller's value.
        SdkBridge.getInstance().netCashWithdraw(HexDecryptUtils.decrypt(new byte[]{}, 13), aCashNum, openID);
    }

    /**
     * 本地通知.
     *
     * @param msg 通知内容.
     */
    public void notifyNotification(int type, String msg, long delay, int inter,
                                   HashMap<String, String> task) {
        // The five parameters are captured by the Runnable, which Java allows because none of them
        // is reassigned.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().notifyNotification(type, msg, delay, inter, task);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, then gameLifecycle receives it together with
        // this activity.
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 开始广告.
     *
     * @param intPrimary 广告状态
     * @param name       名字
     */
    public void onAdStart(boolean intPrimary, String name) {
        // The message is the flag as "true" or "false", a separator and the name.
        String ret = Boolean.toString(intPrimary) + HexDecryptUtils.decrypt(new byte[]{}, 118) + name;
        Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 226) + ret);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 64), ret);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the activity's default back handling does not
        // run from here; the outcome of a back press is left to gameLifecycle.
        gameLifecycle.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate. If CDKeyDialog throws, the exception
        // is swallowed and the current orientation stays.
        try {
            int orientation = CDKeyDialog.reportClick().getScreenOrientation();
            setRequestedOrientation(orientation);
        } catch (Exception e) {
        }
        // Resets the tap counter and window start that test() uses.
        clickStartTime = 0;
        clickTime = 0;
        // super.onCreate creates the UnityPlayer held in mUnityPlayer, which the exit callback
        // below destroys.
        super.onCreate(savedInstanceState);
        // Registering before init() lets results posted during SDK startup reach the @Subscribe
        // methods. onDestroy unregisters, and EventBus accepts the registration because this class
        // declares subscriber methods.
        EventBus.getDefault().register(this);
        // Must run before gameLifecycle.onCreate and before any key or resume callback, because
        // those use gameManager.
        init();
        gameLifecycle.onCreate(savedInstanceState, this);

        // Both flags come from CDKeyDialog.reportClick(). Any exception while reading them is
        // swallowed, so startup continues without them.
        try {
            // 隐藏更新弹窗
            boolean hideUpdateWin = CDKeyDialog.reportClick().isHideUpdateWin();
            if (hideUpdateWin) {
                hideUpdateWin();
            }

            // 强制更新
            boolean forceUpdate = CDKeyDialog.reportClick().isForceUpdate();
            // Force update is only pushed to SdkBridge when true; a false value is never sent from
            // here.
            if (forceUpdate) {
                SdkBridge.getInstance().setForceUpdate(forceUpdate);
            }
        } catch (Exception e) {
        }

        // When SdkBridge signals exit, this callback destroys the Unity player; the activity
        // itself is not finished here.
        SdkBridge.getInstance().setExitCallBack(new SdkBridge.ExitCallBack() {
            @Override
            public void onExit() {
                Logger2.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 195));
                mUnityPlayer.destroy();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops further events from reaching this destroyed
        // instance.
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();

    }

    /**
     * 按键不可用时拦截按键事件.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While keys are disabled, the event is reported as unhandled and never reaches
        // UnityPlayerActivity, so Unity does not see it.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 按键不可用时拦截按键事件.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same gate as onKeyDown, so down and up events are blocked together.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    public void onPageEnd(final String pageName) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void onPageStart(final String pageName) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().onPageStart(pageName);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled at once on pause (delay 0). onResume later restores them from
        // gameManager.isKey() with a delay argument of 600.
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    /**
     * 权限申请回调.
     *
     * @param requestCode  request code.
     * @param permissions  permissions.
     * @param grantResults result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A request code other than 1 is sent to Unity with result 3 and returns early, so
        // super.onRequestPermissionsResult is not called for it.
        if (requestCode != 1) {
            // 其他权限的回调
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        // On API levels below 23, nothing is sent to Unity for code 1; only the super call below
        // runs.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 23) {
            // Despite its name, grantGranded becomes true when any permission was denied.
            // deniedPermission keeps the last denied name because the loop never stops early; for
            // [A denied, B granted, C denied] it ends as C.
            boolean grantGranded = false;//是否有权限被拒绝
            String deniedPermission = null;//被拒绝的权限
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//权限返回值失败
                    grantGranded = true;
                    deniedPermission = permissions[i];
                }
            }
            // With no denial the result is 0. Otherwise shouldShowRequestPermissionRationale is
            // checked for the last denied permission only: false, as after the user chose not to
            // be asked again, gives 1, and true gives 2.
            if (!grantGranded) {//授权获取成功
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else if (!shouldShowRequestPermissionRationale(deniedPermission)) {//选中不再提示
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
            } else {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
            }
        }
        // Reached only for request code 1, after Unity has been told on API 23 and above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // Order matters: the superclass resumes first, then keys are re-enabled after a delay,
        // then gameLifecycle resumes.
        super.onResume();
        // 延迟后恢复按键状态
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        // Calling onWindowFocusChanged(true) directly makes refreshAds(true) run on each resume,
        // even when no focus change is delivered.
        onWindowFocusChanged(true);
        // test() runs on every resume, and each run adds another transparent tap area with its own
        // listener; all of them share clickTime and clickStartTime.
        test();
    }

    @Override
    public void onStart() {
        super.onStart();

        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus state on so that gameLifecycle can refresh ads, then logs.
        gameLifecycle.refreshAds(hasFocus);
        Logger2.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 22));
    }

    /**
     * 公告页面.
     */
    public void openActivityNotice() {
        // The open* methods that queue on AdThreadPool return at once; SdkBridge performs the work
        // later on a pool thread.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityNotice();
            }
        });
    }

    /**
     * 活动页面.
     */
    public void openActivityPage() {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityPage();
            }
        });
    }

    /**
     * 打开网页.
     *
     * @param url web url.
     */
    public void openActivityWeb(final String url, final String viewName) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityWeb(url, viewName);
            }
        });
    }

    /**
     * 打开广告.
     *
     * @param name 广告位
     */
    public void openAd(final String name) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openAd(name);
            }
        });
    }

    /**
     * 评分.
     */
    public void openAppraise() {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openAppraise();
            }
        });
    }

    /**
     * 实名认证.
     */
    public void openAuth() {
        // Unlike most neighbouring open* calls, this one runs on the caller's thread.
        SdkBridge.getInstance().openAuth();
    }

    /**
     * 开启自动弹窗.
     */
    public void openAutoPos(String positionStr) {
        SdkBridge.getInstance().openAutoPos(positionStr);
    }

    /**
     * 打开客户中心.
     *
     * @param nickname nickname
     * @param headimg  headimg
     * @param type     type
     */
    public void openClientCenter(String nickname, String headimg, boolean type) {
        SdkBridge.getInstance().openClientCenter(nickname, headimg, type);
    }

    /**
     * opendb open db interface.
     */
    public void openDB() {
        SdkBridge.getInstance().openDB();
    }

    /**
     * 打开 deeplink.
     *
     * @param url DeepLink
     * @return int int
     */
    public int openDeepLink(String url) {
        return SdkBridge.getInstance().openDeepLink(url);
    }

    /**
     * 打开WEB窗体.
     *
     * @param url web url.
     */
    public void openDialogWeb(final String url, final String viewName) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openDialogWeb(url, viewName);
            }
        });
    }

    /**
     * 退出游戏.
     */
    public void openExitGame() {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openExitGame();
            }
        });
    }

    /**
     * 反馈.
     */
    public void openFeedback() {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback();
            }
        });
    }

    /***
     *   拉起内部浏览器.
     * @param parStr  url.
     *
     */
    public void openInnerUrl(final String parStr) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openInnerUrl(parStr);
            }
        });
    }

    /**
     * 打开积分墙.
     */
    public void openIntegralActivity() {
        // Runs on the caller's thread, as do openNewIntegralActivity and
        // openNewIntegralActivityV3.
        SdkBridge.getInstance().openIntegralActivity();
    }

    /**
     * 打开市场.
     */
    public void openMarket(final String url) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMarket(url);
            }
        });
    }

    /**
     * 打开市场(带参数).
     */
    public void openMarketPlus(final String url, final String viewName) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMarketPlus(url, viewName);
            }
        });
    }

    /**
     * 拉起小程序.
     */
    public void openMiniProgram(final String url, final String viewName) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMiniProgram(url, viewName);
            }
        });
    }

    /**
     * 推荐游戏.
     */
    public void openMoreGame() {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMoreGame();
            }
        });
    }

    /**
     * 新版积分墙 打开积分墙.
     *
     * @param userid userid.
     */
    public void openNewIntegralActivity(String userid) {
        SdkBridge.getInstance().openNewIntegralActivity(userid);
    }

    /**
     * 新版积分墙 打开积分墙.
     *
     * @param userid userid.
     */
    public void openNewIntegralActivityV3(String userid) {
        SdkBridge.getInstance().openNewIntegralActivityV3(userid);
    }

    /**
     * 打开系统通知设置页面.
     *
     * @return 是否弹出通知设置页面
     */
    public boolean openNotificationSettings() {
        return SdkBridge.getInstance().openNotificationSettings();
    }

    /**
     * 打开隐私协议.
     */
    public void openPrivacyPolicy() {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openPrivacyPolicy();
            }
        });
    }

    /**
     * 弹出调查问卷html.
     *
     * @param www www url.
     */
    public void openQuestionH5(String www) {
        SdkBridge.getInstance().openQuestionH5(www);
    }

    /**
     * 打开调查问卷.
     *
     * @param windowsName win prompt.
     */
    public void openQuestionnaire(String windowsName) {
        SdkBridge.getInstance().openQuestionnaire(windowsName);
    }

    /**
     * 打开排行榜.
     */
    public void openRank() {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openRank();
            }
        });
    }


    /**
     * 弹出调查问卷html.
     *
     * @param key json.
     */
    public void openSurveyH5(String key) {
        SdkBridge.getInstance().openSurveyH5(key);
    }

    /**
     * 打开网页.
     *
     * @param url web url.
     */
    public void openUrl(final String url) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUrl(url);
            }
        });
    }

    /**
     * 打开用户协议.
     */
    public void openUserAgreement() {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreement();
            }
        });
    }

    /**
     * 通过网页打开用户协议.
     */
    public void openUserAgreementByWeb() {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreementByWeb();
            }
        });
    }

    /**
     * 打开用户协议(无公司信息).
     */
    public void openUserAgreementNoCompany() {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    /**
     * 打开微信客服.
     *
     * @param url  url.
     * @param lock lock.
     */
    public void openWxCustomer(String url, String lock) {
        final int code = REQUEST_OPEN_WIN_CUSTOMER;
        // The callback's boolean is not read; only the data string is parsed.
        SdkBridge.getInstance().openWxCustomer(url,
                lock,
                new SdkBridge.ResultCallback() {
                    @Override
                    public void onResult(boolean result, String data) {
                        String wxID = "";
                        String erComURL = "";
                        // Both fields default to "". A JSON error leaves any field not yet read as
                        // ""; for example, a missing second key keeps wxID but leaves erComURL
                        // empty.
                        try {
                            JSONObject resultData = new JSONObject(data);
                            wxID = resultData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 85));
                            erComURL = resultData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 76));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Posting with REQUEST_OPEN_WIN_CUSTOMER routes the pair to
                        // openWxCustomerResultCallUnity on the main thread.
                        EventBus.getDefault().post(new CodedArgs(code, wxID, erComURL));
                    }
                });
    }

    /**
     * 微信客服结果回调unity.
     *
     * @param wxIDStr   wx id.
     * @param qrCodeUrl qr code url.
     */
    public void openWxCustomerResultCallUnity(String wxIDStr, String qrCodeUrl) {
        StringBuilder sb = new StringBuilder();
        // The message is the ID, one separator and the URL, in that order.
        sb.append(wxIDStr);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 200));
        sb.append(qrCodeUrl);
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 209) + sb.toString());
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 235),
                HexDecryptUtils.decrypt(new byte[]{}, 56),
                sb.toString());
    }

    /**
     * 打开原生广告; reserved 不向下传递.
     *
     * @param adName 广告位
     */
    public void openYsAd(final String adName, final int a, final int reserved, final int b, final int c) {

        // Only adName, a, b and c are forwarded; SdkBridge.openYsAd takes four arguments.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openYsAd(adName, a, b, c);
            }
        });
    }

    /**
     * 拉起支付宝dp.
     *
     * @return int int
     */
    public int openZfbDp() {
        // The content of an asset file, whose name comes from a decrypt call, is used as the deep
        // link for openDeepLink, whose int result is returned unchanged. Both steps run on the
        // caller's thread.
        String wfbDpStr = getAssetsFileData(Base64DecryptUtils.decrypt(new byte[]{}, 136));
        return SdkBridge.getInstance().openDeepLink(wfbDpStr);
    }

    /**
     * pay 支付.
     *
     * @param mode 计费点
     */
    public void orderPay(int mode) {
        // Payment is started on AdThreadPool, so this returns before SdkBridge begins the order.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(mode);
            }
        });
    }

    /**
     * pay 支付.
     *
     * @param tag    计费点.
     * @param amount 金额.
     */
    public void orderPayWithType(int tag, int amount, int quantity,
                                 String format) {
        // The four parameters are captured unchanged and passed in the same order.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPayWithType(tag, amount, quantity,
                        format);
            }
        });

    }

    /**
     * 安卓拉取保活启动app列表.
     */
    public void pullLaunchAppList(String apps) {
        SdkBridge.getInstance().pullLaunchAppList(apps);
    }

    /**
     * pvp广告上报.
     *
     * @param progress progress.
     */
    public void pvpAdReport(int progress) {
        SdkBridge.getInstance().pvpAdReport(progress);
    }

    /**
     * 关联微信.
     *
     * @param wxId     微信opennid
     * @param headimg  微信头像
     * @param nickname 微信昵称
     */
    public void pvpBindWX(String wxId, String headimg, String nickname) {
        SdkBridge.getInstance().pvpBindWX(wxId, headimg, nickname);
    }

    /**
     * pvp游戏开始上报.
     *
     * @param type log.
     */
    public void pvpGameStart(String type) {
        SdkBridge.getInstance().pvpGameStart(type);
    }

    /**
     * 登录.
     *
     * @param openId   openId
     * @param headImg  headImg
     * @param nickName nickName
     */
    public void pvpLogin(String openId, String headImg, String nickName) {
        SdkBridge.getInstance().pvpLogin(openId, headImg, nickName);
    }

    /**
     * 奖励.
     *
     * @param openId openId
     */
    public void pvpReceiveAward(String openId) {
        SdkBridge.getInstance().pvpReceiveAward(openId);
    }

    /**
     * pvp门票上报.
     *
     * @param type 类型
     * @param num  数量
     */
    public void pvpTicketReport(int type, int num) {
        SdkBridge.getInstance().pvpTicketReport(type, num);
    }

    /**
     * pvp提现.
     *
     * @param type 提现参数.
     */
    public void pvpWithDraw(String type) {
        SdkBridge.getInstance().pvpWithDraw(type);
    }

    /**
     * 提现状态.
     *
     * @param wdStatus wdStatus.
     * @param wdId     wdId.
     */
    public void pvpWithDrawList(int wdStatus, int wdId) {
        SdkBridge.getInstance().pvpWithDrawList(wdStatus, wdId);
    }

    /**
     * 问卷调查结果回调unity.
     *
     * @param isQuestion isQuestion
     */
    public void questionnaireUnity(boolean isQuestion) {
        Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 235) + isQuestion);
        // isQuestion is sent as the text "true" or "false".
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 89), "" + isQuestion);
    }

    /**
     * 兑换是否可用.
     *
     * @return boolean.
     */
    public boolean redeemEnable() {
        return SdkBridge.getInstance().redeemEnable();
    }

    /**
     * 补单.
     */
    public void replenishmentPayOrder() {
        SdkBridge.getInstance().replenishmentPayOrder();
    }

    /**
     * 上报abtest.
     *
     * @param abTestCode abTestCode.
     */
    public void reportAbTestAction(String abTestCode) {
        SdkBridge.getInstance().reportAbTestAction(abTestCode);
    }

    /**
     * @param coin   coin.
     * @param bagNum bagNum.
     */
    public void reportBalance(int coin, int bagNum) {
        SdkBridge.getInstance().reportBalance(coin, bagNum);
    }

    /**
     * 统计积分.
     *
     * @param bonusTag bonus tag.
     */
    public void reportIntegral(String bonusTag) {
        SdkBridge.getInstance().reportIntegral(bonusTag);
    }

    /**
     * 上传数据.
     *
     * @param tag tag.
     */
    public void reportUserData(String tag) {
        SdkBridge.getInstance().reportUserData(tag);
    }

    /**
     * 上报数据结果回调unity.
     *
     * @param type      类型
     * @param exMsg     结果码，0为成功
     * @param charIdMsg 返回信息
     */
    public void reportUserDataCallUnity(String type, int exMsg, String charIdMsg) {
        Logger2.log(TAG, charIdMsg);
        String heroStr = "";
        // exMsg 0 selects one fixed status string; any other value, e.g. 2, selects the other.
        if (exMsg == 0) {
            heroStr = Base64DecryptUtils.decrypt(new byte[]{}, 224);
        } else {
            heroStr = Base64DecryptUtils.decrypt(new byte[]{}, 126);
        }
        // The message is type, status and charIdMsg joined with literal "#" characters, so a "#"
        // inside type or charIdMsg would add extra fields on the Unity side.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 201), type + "#" + heroStr + "#" + charIdMsg);
    }

    /**
     * 上报游戏用户信息.
     */
    public void reportUserGameInfo(String gameName, String paraStr, int channelID, String roleId, String roleName,
                                   String uId, int quiteGame, int coin, String ext) {
        SdkBridge.getInstance().reportUserGameInfo(gameName, paraStr, channelID, roleId, roleName, uId, quiteGame, coin, ext);
    }

    /**
     * @param jsonStr jsonStr.
     */
    public void requestApkUpdateCallUnity(String jsonStr) {
        // jsonStr is passed through unchanged.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 213), jsonStr);
    }

    /**
     * 兑换码结果回调unity.
     *
     * @param code     code tag.
     * @param sysType  sysType.
     * @param customer customer.
     */
    public void requestCDKeyCallUnity(String code, String sysType, String customer) {
        // Sends code, sysType and customer joined by two separators.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 177), code + Base64DecryptUtils.decrypt(new byte[]{}, 22) + sysType + Base64DecryptUtils.decrypt(new byte[]{}, 129) + customer);
    }

    /**
     * @param msg       msg.
     * @param authState authState.
     */
    public void requestCashInfoCallUnity(int msg, int authState, String type) {
        // The message puts type first, then msg, then authState, which differs from the parameter
        // order.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 33), type + Base64DecryptUtils.decrypt(new byte[]{}, 198) + msg + Base64DecryptUtils.decrypt(new byte[]{}, 199) + authState);
    }

    /**
     * 游戏参数回调unity.
     *
     * @param strings strings.
     * @param intTag  intTag.
     */
    public void requestGameParamCallUnity(String strings, int intTag) {
        // Only intTag is sent, as text; the string parameter does not appear in the message.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 166), "" + intTag);
    }

    /**
     * 节点信息回调unity.
     */
    public void requestGetNodeInfoCallUnity() {
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 20));
        // Sends an empty message, so Unity is signalled only by the target and method names.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 223), "");
    }

    /**
     * unity获取场景名.
     */
    public void requestGetSceneNameCallUnity() {
        // Also an empty message, like requestGetNodeInfoCallUnity.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 196), "");
    }

    /**
     * @param code code.
     * @param msg  msg.
     * @param msg2 msg2.
     */
    public void requestHbGroupInfoCallUnity(int code, String msg, String msg2) {
        // code, msg and msg2 joined by two separators; the invite, net cash and pvp callbacks
        // below build the same three-part shape with their own separators.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 198), code + Base64DecryptUtils.decrypt(new byte[]{}, 81) + msg + HexDecryptUtils.decrypt(new byte[]{}, 54) + msg2);
    }

    /**
     * @param msg  msg.
     * @param msg1 msg1.
     */
    public void requestIntegralDataCallUnity(String msg, String msg1) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 207), msg + HexDecryptUtils.decrypt(new byte[]{}, 222) + msg1);
    }

    /**
     * @param code  code.
     * @param msg   msg.
     * @param msg2  msg2.
     */
    public void requestInviteInfoCallUnity(int code, String msg, String msg2) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 177), code + HexDecryptUtils.decrypt(new byte[]{}, 179) + msg + Base64DecryptUtils.decrypt(new byte[]{}, 27) + msg2);
    }

    /**
     * @param code  code.
     * @param msg   msg.
     * @param msg2  msg2.
     */
    public void requestNetCashInfoCallUnity(int code, String msg, String msg2) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 84), code + HexDecryptUtils.decrypt(new byte[]{}, 198) + msg + Base64DecryptUtils.decrypt(new byte[]{}, 186) + msg2);
    }

    /**
     * 请求权限.
     *
     * @param permission permission.
     */
    public void requestPermissions(String permission) {
        SdkBridge.getInstance().requestPermissions(permission);
    }

    /**
     * 推送信息回调unity.
     *
     * @param success success.
     */
    public void requestPushInfoCallUnity(boolean success) {
        String strJson;
        if (success) {
            // One of two fixed payloads is chosen by success; no other data is sent.
            strJson = HexDecryptUtils.decrypt(new byte[]{}, 14);
        } else {
            strJson = Base64DecryptUtils.decrypt(new byte[]{}, 100);
        }
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 186), strJson);
    }

    /**
     * @param code code.
     * @param msg  msg.
     * @param msg2 msg2.
     */
    public void requestPvpInfoCallUnity(int code, String msg, String msg2) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 51), code + HexDecryptUtils.decrypt(new byte[]{}, 54) + msg + HexDecryptUtils.decrypt(new byte[]{}, 206) + msg2);
    }

    /**
     * @param successFlag successFlag.
     * @param errcode     errcode.
     */
    public void requestQuestionCallUnity(String successFlag, String errcode) {
        // successFlag and errcode joined by one separator; requestSurveyCallUnity follows the same
        // pattern.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 0), successFlag + HexDecryptUtils.decrypt(new byte[]{}, 217) + errcode);
    }

    /**
     * @param successFlag successFlag.
     * @param errcode     errcode.
     */
    public void requestSurveyCallUnity(String successFlag, String errcode) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 21), successFlag + HexDecryptUtils.decrypt(new byte[]{}, 35) + errcode);
    }

    /**
     * 请求小游戏配置.
     *
     * @param id id.
     */
    public void requestXyxConfig(String id) {
        SdkBridge.getInstance().requestXyxConfig(id);
    }

    /**
     * 阿里云上报.
     *
     * @param text Text.
     */
    public void setALiYunUpData(String text) {
        SdkBridge.getInstance().setALiYunUpData(text);
    }

    /**
     * 设置accountId.
     *
     * @param accountId 字符串用户唯一标识
     */
    public void setAccountId(String accountId) {
        SdkBridge.getInstance().setAccountId(accountId);
    }

    /**
     * 设置强制关闭.
     *
     * @param isClose false 不关闭 true 关闭
     */
    public void setAuthForceClose(boolean isClose) {
        SdkBridge.getInstance().setAuthForceClose(isClose);
    }

    /**
     * 设置通用参数.
     *
     * @param commanParameter commanParameter
     */
    public void setCommonParameter(String commanParameter) {
        SdkBridge.getInstance().setCommonParameter(commanParameter);
    }

    /**
     * 设置消耗发货开关.
     */
    public void setConsumeOrderSwitch(boolean falgStr) {
        SdkBridge.getInstance().setConsumeOrderSwitch(falgStr);
    }

    /**
     * 设置域名类型.
     *
     * @param id type.
     */
    public void setDomainType(int id) {
        SdkBridge.getInstance().setDomainType(id);
    }

    /**
     * 设置游戏名称.
     *
     * @param name name
     */
    public void setGameName(String name) {
        SdkBridge.getInstance().setGameName(name);
    }

    /**
     * 游戏账号Url设置.
     *
     * @param radius url.
     */
    public void setGameSystemUrl(String radius) {
        // The one-argument form fixes the key; the two-argument overload near the end of the class
        // passes the caller's key.
        SdkBridge.getInstance().setGameSystemUrl(radius, Base64DecryptUtils.decrypt(new byte[]{}, 68));
    }

    /**
     * 隐藏广告标记.
     *
     * @param tag 0，false; 1，true.
     */
    public void setHideAdFlag(int tag) {
        SdkBridge.getInstance().setHideAdFlag(tag);
    }

    /**
     * 设置键盘开关.
     *
     * @param keyEnable true可用，false不可用
     */
    public void setKeyEnable(boolean keyEnable) {
        // Applies immediately (delay 0), unlike the delayed restore in onResume.
        SdkBridge.getInstance().setKeyEnable(keyEnable, 0);
    }

    /**
     * 设置是否日志输出开关.
     *
     * @param flag 是否开启日志输出.
     */
    public void setLogFlag(boolean flag) {
        SdkBridge.getInstance().setLogFlag(flag);
    }

    /**
     * 安卓设置保活数据.
     */
    public void setNodeInfo(String nodeInfo) {
        SdkBridge.getInstance().setNodeInfo(nodeInfo);
    }

    /**
     * 设置微信优先支付.
     */
    public void setPayWxFirst() {
        SdkBridge.getInstance().setPayWxFirst();
    }

    /**
     * 设置支付宝优先支付.
     */
    public void setPayZfbFirst() {
        SdkBridge.getInstance().setPayZfbFirst();
    }

    /**
     * 设置场景名称.
     *
     * @param name name.
     */
    public void setSceneName(String name) {
        SdkBridge.getInstance().setSceneName(name);
    }

    /**
     * 设置通用统计参数.
     *
     * @param paraStr paraStr.
     */
    public void setTjParameter(String paraStr) {
        SdkBridge.getInstance().setTjParameter(paraStr);
    }

    /**
     * 设置追踪参数.
     *
     * @param isJson json.
     */
    public void setTrackArtifact(String isJson) {
        SdkBridge.getInstance().setTrackArtifact(isJson);
    }

    /**
     * 分享.
     *
     * @param parStr  param.
     */
    public void share(final HashMap<String, String> parStr) {
        // The map is captured by reference and read later on the pool thread.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().share(parStr);
            }
        });

    }


    /**
     * 调用震动.
     */
    public void shockPhone() {
        SdkBridge.getInstance().shockPhone();
    }

    /**
     * 按时长震动.
     */
    public void shockPhoneTime(long time) {
        SdkBridge.getInstance().shockPhoneTime(time);
    }

    /**
     * 显示弹窗
     *
     * @param msgId tag.
     * @param text  text.
     */
    public void showMsgAD(String msgId, String text) {
        SdkBridge.getInstance().showMsgAD(msgId, text);
    }

    /**
     * 展示支付失败页面.
     */
    public void showPayFailDialog() {
        SdkBridge.getInstance().showPayFailDialog();
    }

    /**
     * 显示toast.
     *
     * @param showMsg 展示信息.
     */
    public void showToast(final String showMsg) {
        // The toast request is queued on AdThreadPool rather than shown on the caller's thread.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().showToast(showMsg);
            }
        });
    }

    /**
     * Debug弹窗.
     */
    public void showYXDebugDialog() {
        // Goes to EmptyStub, which init() attached to this activity.
        EmptyStub.getInstance().showDebugDialog();
    }

    /**
     * 开始关卡.
     *
     * @param level 关卡名称
     */
    public void startLevel(final String level) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().startLevel(level);
            }
        });
    }

    /**
     * 排行榜提交数据.
     *
     * @param fnKey key
     */
    public void sumbitRankData(final String fnKey, final int rated, final int audioPulseMin,
                               final int masterFailedRead, final int isEncrypt) {
        // All five values are captured and forwarded unchanged on the pool thread.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().sumbitRankData(fnKey, rated, audioPulseMin, masterFailedRead, isEncrypt);
            }
        });
    }

    /**
     * 开发者模式测试: 右上角透明区域连续点击5次后反射调用配置的入口.
     */
    public void test() {
        // Adds an invisible tap area in the top-right corner; five quick taps load a class named
        // in EntryConfig and call one of its methods with this activity.
        final ViewGroup contentFrameLayout = new FrameLayout(this);
        // A transparent background keeps the area invisible while it still receives clicks through
        // its listener.
        contentFrameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        contentFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //连续被点击的处理
                //1.判断是否在两秒内（处理间隔时间，处理误判）
                long clickCurrentTime = System.currentTimeMillis();
                // The window is measured from the first tap of a burst, because clickStartTime is
                // only reset when a tap falls outside 2000 ms. Taps at 0, 400, 800, 1200 and 1600
                // ms reach 5 and trigger; a tap 2100 ms after the burst start begins a new count
                // at 1.
                if (clickCurrentTime - clickStartTime < QUICK_CLICK_TIMEOUT) {
                    clickTime++;
                    // The counter and window start are reset before the reflective call, so a
                    // failure there does not leave the count at 5.
                    if (clickTime >= 5) {
                        //第五次点击了
                        clickTime = 0;
                        clickStartTime = 0;
                        Logger2.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 63));
                        // The class name comes from EntryConfig; a null or unknown name makes
                        // Class.forName throw, and the catch below logs it.
                        String gameActivityName = EntryConfig.getInstance().getClassName(Base64DecryptUtils.decrypt(new byte[]{}, 193));
                        Logger2.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 38) + gameActivityName);
                        try {
                            // newInstance needs an accessible no-argument constructor on the
                            // configured class.
                            Class gameClass = Class.forName(gameActivityName);
                            Object obj = gameClass.newInstance();
                            Class[] args = new Class[1];
                            args[0] = Activity.class;
                            Object[] classInstanceArgs = new Object[1];
                            classInstanceArgs[0] = UnityGameActivity.this;
                            // The method name comes from EntryConfig; an empty or null value falls
                            // back to a fixed name.
                            String methodNameStr = EntryConfig.getInstance().getMethodName(HexDecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 89));
                            if (TextUtils.isEmpty(methodNameStr)) {
                                methodNameStr = HexDecryptUtils.decrypt(new byte[]{}, 231);
                            }
                            // getMethod finds only a public method taking exactly one Activity
                            // parameter, which is then invoked with this activity.
                            Method method = gameClass.getMethod(methodNameStr, args);
                            method.invoke(obj, classInstanceArgs);
                        } catch (Exception e) {
                            // Any reflection failure is logged, and tapping continues to work.
                            Logger2.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 62) + e.toString());
                        }
                    }
                } else {
                    // A tap outside the window starts a new burst, with this tap counted as the
                    // first.
                    clickTime = 1;
                    clickStartTime = clickCurrentTime;
                }
                // Logs the current count after each tap; it reads 0 right after a trigger.
                Logger2.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 224) + clickTime);
            }
        });
        // 10 dp wide and 60 dp tall, converted to pixels by DisplayUtils for this screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this, 10.0F), DisplayUtils.dpToPx(this, 60.0F));
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // addContentView layers the area above the existing content without replacing it.
        addContentView(contentFrameLayout, layoutParams);
    }

    /**
     * 未发货订单回调unity.
     *
     * @param s  s.
     * @param s1 s1.
     */
    public void unshippedCallUnity(String s, String s1) {
        Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 14) + s + HexDecryptUtils.decrypt(new byte[]{}, 68) + s1);
        // Sends s and s1 behind a fixed prefix, joined by a separator.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 248),
                Base64DecryptUtils.decrypt(new byte[]{}, 149),
                Base64DecryptUtils.decrypt(new byte[]{}, 142) + s +
                        HexDecryptUtils.decrypt(new byte[]{}, 0) + s1);
    }

    /**
     * 更新广告配置.
     */
    public void updateADCfg() {
        SdkBridge.getInstance().updateADCfg();
    }

    /**
     * 更新订单状态.
     *
     * @param billingIdex 订单id
     */
    public void updateOrderState(String billingIdex) {
        SdkBridge.getInstance().updateOrderState(billingIdex);
    }

    /**
     * 刷新订单状态.
     *
     * @param target target
     */
    public void updateOrderStateV3(String target) {
        SdkBridge.getInstance().updateOrderStateV3(target);
    }

    /**
     * 使用礼品码.
     *
     * @param tradeInfo cd key.
     */
    public void useCDKey(String tradeInfo) {
        SdkBridge.getInstance().useCDKey(tradeInfo);
    }

    /**
     * 返回处理后的字符串.
     *
     * @param type 待过滤字符串
     * @return 过滤字符串
     */
    public String wordFilter(String type) {
        return SdkBridge.getInstance().wordFilter(type);
    }

    /**
     * 游戏敏感词更新接口.
     */
    public void wordFilterUpdate() {
        SdkBridge.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean flag, String msg) {
        SdkBridge.getInstance().xyxAdClickExposure(flag, msg);
    }

    /**
     * bonus callback.
     *
     * @param name      name.
     * @param treeCount number.
     * @param coin      coin.
     * @param event     event.
     */
    public void TJBonus(String name, int treeCount, double coin, int event) {
        // Named overload of TJBonus; the two-argument form further up sends only coin and event.
        SdkBridge.getInstance().bonus(name, treeCount, coin, event);
    }

    /**
     * TJ事件.
     *
     * @param id id.
     * @param key key.
     */
    public void TJCustomEvent(String id, String key) {
        SdkBridge.getInstance().TJCustomEvent(id, key);
    }

    /**
     * TJ事件 带参数.
     *
     * @param id id.
     * @param jsonStr jsonStr.
     * @param eventValue event.
     */
    public void TJEventValue(String id, String jsonStr, int eventValue) {
        // Turns a JSON string into a String map before reporting. Exceptions are caught, so bad
        // JSON cancels the report without reaching the caller.
        try {
            // An empty or null jsonStr reports nothing at all, not even an event without
            // parameters.
            if (!TextUtils.isEmpty(jsonStr)) {
                HashMap<String, String> parameter = new HashMap<>();
                JSONObject jsObject = new JSONObject(jsonStr);
                // JSONObject.getString turns non-string values into text, so {"lv":3} yields the
                // entry lv -> "3".
                for (Iterator iterator = jsObject.keys(); iterator.hasNext(); ) {
                    String key = iterator.next().toString();
                    String value = jsObject.getString(key);
                    // Entries with an empty key are skipped, while empty values are kept.
                    if (!TextUtils.isEmpty(key)) {
                        parameter.put(key, value);
                    }
                }
                // -1 selects TJCustomEvent. For example, ("win", "{\"lv\":3}", -1) reports
                // TJCustomEvent("win", {lv="3"}), while eventValue 5 reports TJEventValue with 5.
                if (eventValue == -1) {
                    SdkBridge.getInstance().TJCustomEvent(id, parameter);
                } else {
                    SdkBridge.getInstance().TJEventValue(id, parameter, eventValue);
                }
            }
        } catch (Exception e) {
            // Any parse failure is only printed, and nothing is sent for that event.
            e.printStackTrace();
        }
    }

    /**
     * pay 对应字符串参数.
     *
     * @param money total
     * @param coin total
     * @param event event.
     */
    public void TJPay(String money, String coin, int event) {
        // Double.parseDouble throws NumberFormatException for text such as "abc", and
        // NullPointerException for null; neither is caught here. "12.5" becomes 12.5.
        SdkBridge.getInstance().TJPay(Double.parseDouble(money), Double.parseDouble(coin), event);
    }

    /***
     * @param money total
     * @param name name
     * @param count count
     * @param price price
     * @param payCode pay code;
     */
    public void TJPayAndBuy(String money, String name, int count, String price, int payCode) {
        // Only money and price are parsed; name, count and payCode pass through unchanged.
        SdkBridge.getInstance().TJPayAndBuy(Double.parseDouble(money), name, count, Double.parseDouble(price),
                payCode);
    }

    /**
     * 游戏账号登陆上传.
     */
    public void gameSystemLogin(String col1, String col2, String col3, int col4, int col5, int col6, int col7,
                                HashMap<String, String> col8, String col9, String col10, String col11) {

        // Same action code and column shift as gameSystemRegister, with the map argument as a
        // HashMap.
        SdkBridge.getInstance().gameSystemLogin(1001, "", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11);
    }


    /**
     * 游戏账号查询上传.
     */
    public void gameSystemQuery(String col1, String col2, String col3, String col4, int col5, int col6, int col7,
                                int col8, String col9, String col10, String col11, String col12) {
        // Query variant whose ninth column is a String instead of a map.
        SdkBridge.getInstance().gameSystemLogin(1002, col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12);
    }

    /**
     * 游戏账号上报数据.
     */
    public void gameSystemReport(String col1, int col2, int col3, int col4, String col5, String col6, String col7) {
        // Report variant taking a String in place of the map.
        SdkBridge.getInstance().gameSystemReport(2001, col1, col2, col3, col4, col5, col6, col7);
    }

    /**
     * 请求提现数据.
     *
     * @param tag tag.
     * @param num num.
     */
    public void netCashGetRequireWithDraw(String tag, String num, float val) {
        // String-first overload; the caller supplies all three values directly.
        SdkBridge.getInstance().netCashGetRequireWithDraw(tag, num, val);
    }

    /**
     * 限额提现.
     *
     * @param user user.
     * @param card card.
     */
    public void netCashLimitWithdraw(String user, int card, float val) {
        // Lets the caller choose the first argument that the two-argument form fixes.
        SdkBridge.getInstance().netCashLimitWithdraw(user, card, val);
    }

    /**
     * 提现.
     *
     * @param v1      v1.
     * @param v2      v2.
     * @param content content.
     */
    public void netCashWithdraw(String v1, int v2, float content) {
        // Counterpart of the two-argument netCashWithdraw, with the first argument supplied by the
        // caller.
        SdkBridge.getInstance().netCashWithdraw(v1, v2, content);
    }

    /**
     * 打开广告.
     *
     * @param id       id.
     * @param y        y.
     * @param w        w.
     * @param h        h.
     * @param position position.
     */
    public void openAd(final String id, final int y, final int w, final int h, final int position) {
        // Positioned ad variant; the five values are passed unchanged on the pool thread.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openAd(id, y, w, h, position);
            }
        });
    }

    /**
     * 反馈.
     *
     * @param channelIDStr 反馈参数.
     */
    public void openFeedback(final String channelIDStr) {
        // One-argument feedback variant, queued like the others.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback(channelIDStr);
            }
        });
    }

    /**
     * 打开限制尺寸的原生广告.
     *
     * @param id     id.
     * @param y      y.
     * @param w      w.
     * @param h      h.
     * @param radius radius.
     */
    public void openYsAd(final String id, final int y, final int w, final int h, final int radius, final int limit) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The six-argument form goes to openYsAdLimitSize, not openYsAd, and forwards all
                // six values.
                SdkBridge.getInstance().openYsAdLimitSize(id, y, w, h, radius, limit);
            }
        });
    }

    /**
     * pay 支付.
     *
     * @param tag      计费点.
     * @param quantity 数量.
     */
    public void orderPay(int tag, int quantity) {
        // Quantity variant; both ints are captured and forwarded on the pool thread.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(tag, quantity);
            }
        });
    }

    /**
     * 设置数据.
     *
     * @param originServerUrl origin server url
     * @param key             key
     */
    public void setGameSystemUrl(String originServerUrl, String key) {
        // Both values come from the caller here, unlike the one-argument form.
        SdkBridge.getInstance().setGameSystemUrl(originServerUrl, key);
    }

    /**
     * 分享.
     *
     * @param parStr param.
     */
    public void share(final String parStr) {
        // Parses the JSON string into a String map on the caller's thread, then queues the share
        // on AdThreadPool. Malformed JSON shares nothing.
        try {
            final JSONObject jData = new JSONObject(parStr);
            Iterator jsonIter = jData.keys();
            HashMap<String, String> parameterMap = new HashMap<>();
            while (jsonIter.hasNext()) {
                // keys() returns a raw Iterator, hence the cast; getString turns number values
                // into text.
                String key = (String) jsonIter.next();
                String value = jData.getString(key);
                parameterMap.put(key, value);
            }
            // The map is copied into a final local so that the Runnable can capture it.
            HashMap<String, String> finalParameterMap = parameterMap;
            AdThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    SdkBridge.getInstance().share(finalParameterMap);
                }
            });
        } catch (JSONException e) {
            // A JSON error is only printed, so no share request is queued.
            e.printStackTrace();
        }
    }

    /**
     * TJ事件 带参数.
     *
     * @param name  name.
     * @param event event.
     */
    public void TJCustomEvent(String name, HashMap<String, String> event) {
        // Map overload; the String overload of TJEventValue calls SdkBridge directly rather than
        // through this method.
        SdkBridge.getInstance().TJCustomEvent(name, event);
    }

    /**
     * 游戏账号登陆上传.
     */
    public void gameSystemLogin(String col1, String col2, String col3, int col4, int col5, int col6, int col7,
                                String col8, String col9, String col10, String col11) {

        // Same as the HashMap login overload, except that col8 is a String.
        SdkBridge.getInstance().gameSystemLogin(1001, "", col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11);
    }

    /**
     * 游戏账号查询上传.
     */
    public void gameSystemQuery(String col1) {
        // Query with only col1 filled; the string columns are "" and the ints are 0, under action
        // code 1002.
        SdkBridge.getInstance().gameSystemLogin(1002, col1, "", "", "", 0, 0, 0,
                0, "", "", "", "");
    }

    /**
     * 反馈.
     *
     * @param transaction transaction
     * @param key         key
     */
    public void openFeedback(final String transaction, final String key) {
        // Two-argument feedback, queued on the pool like the other forms.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback(transaction, key);
            }
        });
    }

    /**
     * pay 支付.
     *
     * @param type  计费点.
     * @param value 参数.
     */
    public void orderPay(int type, final String value) {
        // Each orderPay overload below queues its own SdkBridge.orderPay call with the same
        // arguments; which one runs depends only on the argument types.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(type, value);
            }
        });
    }

    /**
     * pay 支付.
     *
     * @param ageRes 计费点
     * @param code   数量
     */
    public void orderPay(int ageRes, int code, String ageRestrict) {
        // Three values are forwarded in their given order on the pool thread.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(ageRes, code, ageRestrict);
            }
        });
    }

    /**
     * pay 支付.
     *
     * @param tag      计费点.
     * @param quantity 数量.
     */
    public void orderPay(int tag, int quantity, int amount, String extra) {
        // Four values are forwarded in their given order on the pool thread.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(tag, quantity, amount, extra);
            }
        });
    }

    /**
     * pay 支付.
     *
     * @param tag         计费点.
     * @param quantity    quantity
     * @param gameTables  gameTables.
     * @param gameRegions gameRegions.
     * @param cpParam     cpParam
     * @param bxUrl       url
     * @param ext         ext
     */
    public void orderPay(int tag, int quantity, final String gameTables,
                         final String gameRegions, final int cpParam, final String bxUrl, final String tableName, final String ext) {
        // Eight values are forwarded in parameter order; tableName sits between bxUrl and ext.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(tag, quantity, gameTables,
                        gameRegions, cpParam, bxUrl, tableName, ext);
            }
        });
    }

    /**
     * pay 支付.
     *
     * @param tag         计费点.
     * @param quantity    quantity
     * @param gameTables  gameTables.
     * @param gameRegions gameRegions.
     * @param gameAccount gameAccount.
     * @param bxUrl       url
     * @param ext         ext
     * @param priceTier   string
     */
    public void orderPay(int tag, int quantity, final String gameTables,
                         final String gameRegions, final int gameAccount, final String bxUrl, final String tableName, final String ext, final String priceTier) {
        // Same as the eight-argument form plus priceTier last.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(tag, quantity, gameTables,
                        gameRegions, gameAccount, bxUrl, tableName, ext, priceTier);
            }
        });
    }

    /**
     * pay 支付.
     *
     * @param tag 计费点
     */
    public void orderPay(final HashMap<String, String> tag) {
        // The map is read later on the pool thread, so changes the caller makes after this call
        // may be seen.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(tag);
            }
        });
    }

    /**
     * pay 带kv支付.
     *
     * @param tag           计费点.
     * @param extraPostData extraPostData.
     */
    public void orderPay(int tag, final HashMap<String, String> extraPostData) {
        // The tag is captured as an int alongside the map reference.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(tag, extraPostData);
            }
        });
    }

    /**
     * pay 支付.
     *
     * @param tag 计费点
     */
    public void orderPay(String tag) {
        // String overload; it differs from the int overloads only in argument type.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(tag);
            }
        });
    }

    /**
     * 处理字符串事件并转发unity.
     *
     * @param data data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String data) {
        // Main-thread subscriber for plain String events. The first branch whose marker data
        // contains wins, and content is the second piece of a split on that branch's separator.
        String content;
        // For data shaped "x<sep>y<sep>z", split gives [x, y, z] and y is sent. data must contain
        // the separator so that index 1 exists; split treats the separator as a regular
        // expression.
        if (!TextUtils.isEmpty(data) && data.contains(HexDecryptUtils.decrypt(new byte[]{}, 14))) {
            // This branch sends the piece unchanged; the other two branches put a fixed prefix in
            // front of it.
            content = data.split(Base64DecryptUtils.decrypt(new byte[]{}, 60))[1];
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 181),
                    Base64DecryptUtils.decrypt(new byte[]{}, 245), content);

        } else if (!TextUtils.isEmpty(data) && data.contains(Base64DecryptUtils.decrypt(new byte[]{}, 136))) {

            // Second marker: the piece is prefixed with a fixed string before sending.
            content = data.split(Base64DecryptUtils.decrypt(new byte[]{}, 36))[1];
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 21),
                    HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 148) + content);

        } else if (!TextUtils.isEmpty(data) && data.contains(HexDecryptUtils.decrypt(new byte[]{}, 212))) {
            content = data.split(HexDecryptUtils.decrypt(new byte[]{}, 93))[1];
            // Third marker, with its own separator and prefix; data matching no marker is ignored.
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 5) + content);
        }
    }
}
