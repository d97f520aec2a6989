/*
 * Runs a purchase in three stages: an amount of 0 or less is answered as failed, then the spending
 * limit stored under "spending_limit" is asked, and only then BillingClient gets the order, whose
 * callback charges the limit on success. Each stage that stops the order, and the billing
 * callback, posts a code-11 answer on EventBus; queryOrder and replenish use the same answer.
 * Prices come from the "fee_info" config table, filtered by type, looked up by id and multiplied
 * by quantity.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.carrier.core.internal.ads.AdOverlayView;
import app.carrier.module.detect.DownloadWorker;
import billing.BillingClient;

/**
 * Pay and orders: the minor spending limit first, then the billing service; each answer reaches the game as
 * code 11 (result, pay code, message, order id), unshipped orders as code 26. Fee points are the config value
 * "fee_info" (a JSON array of {id, type, price, name}).
 */
class PayOrders {
    /**
     * Pay type codes handed to BillingClient; payType holds one of them.
     */
    static final int PAY_WX = 1;
    static final int PAY_ZFB = 2;
    // the result words UnityGameActivity.PayResultCallUnity compares: paid, failed, stopped by the limit
    private static final String PAID = Base64DecryptUtils.decrypt(new byte[]{}, 187);
    private static final String FAILED = HexDecryptUtils.decrypt(new byte[]{}, 158);
    private static final String LIMITED = Base64DecryptUtils.decrypt(new byte[]{}, 69);
    /**
     * Set by SdkBridge.setPayWxFirst and setPayZfbFirst and read when each order starts.
     */
    int payType = PAY_WX;
    /**
     * When true, SdkBridge.consumePayOrder returns a paid order's name instead of "".
     */
    boolean consumeOrderSwitch;

    void pay(Activity activity, int payCode, int amount) {
        // The order id is the clock in milliseconds plus the pay code, for example "order_<ms>_5",
        // so two orders for one code in the same millisecond share an id.
        final String order = "order_" + System.currentTimeMillis() + "_" + payCode;
        if (amount <= 0) { // no such fee point: billing is not asked
            answer(FAILED, payCode, "unknown fee point", order);
            return;
        }
        // Each order gets its own DownloadWorker; load reads the stored limit state before
        // tryConsume is asked.
        DownloadWorker limit = new DownloadWorker();
        try {
            limit.load("spending_limit");
            // tryConsume returning true means the limit refuses this amount, so the order stops
            // here and billing is not asked.
            if (limit.tryConsume(amount)) {
                answer(LIMITED, payCode, "spending limit", order);
                return;
            }
        } catch (RuntimeException e) {
            // A limit check that throws ends the order as failed instead of paying without a
            // check.
            answer(FAILED, payCode, "spending limit: " + e.getMessage(), order);
            return;
        }
        BillingClient.pay(order, payType, payCode, amount,
                (paid, message) -> {
                    if (paid) { // a paid amount counts against the minor's monthly limit
                        // Only a successful payment is charged against the limit, so refused or
                        // failed payments don't count.
                        limit.onAdShown(new AdOverlayView(0, amount));
                    }
                    answer(paid ? PAID : FAILED, payCode, message, order);
                });
    }

    void queryOrder(String order) {
        // The lookup is synchronous and only the order id is known, so the answer carries pay code
        // 0.
        boolean paid = BillingClient.isPaid(order);
        answer(paid ? PAID : FAILED, 0, paid ? "paid" : "unpaid", order);
    }

    void replenish() {
        // Posts a PAID answer for every order BillingClient lists as paid, so each call repeats
        // the answers for orders already reported.
        for (String order : BillingClient.paidOrders()) {
            answer(PAID, 0, "paid", order);
        }
    }

    String unshippedOrders() {
        return new JSONArray(BillingClient.paidOrders()).toString();
    }

    void postUnshippedOrders() {
        // Code 26 carries the paid order ids as a JSON array string and an empty second argument.
        EventBus.getDefault().post(new CodedArgs(26, unshippedOrders(), ""));
    }

    private static void answer(String result, int payCode, String message, String order) {
        EventBus.getDefault().post(new CodedArgs(11, result, payCode, message, order));
    }

    JSONArray feePoints(int type) {
        JSONArray out = new JSONArray();
        try {
            String value = ConfigHelper.getConfigValue("fee_info");
            // An empty config value becomes an empty table, and a type below 0 keeps every entry:
            // type 1 over [{id:5,type:1},{id:6,type:2}] keeps only id 5, while type -1 keeps both.
            JSONArray all = new JSONArray(value.isEmpty() ? "[]" : value);
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                if (type < 0 || item.optInt("type") == type) {
                    out.put(item);
                }
            }
        } catch (JSONException e) {
            // a malformed fee table holds no fee point
        }
        return out;
    }

    String feePoint(int type, int id) {
        JSONArray items = feePoints(type);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // The first entry with the id wins, so later duplicates are never returned; optInt
            // reads a missing id as 0, so id 0 matches entries without one.
            if (item.optInt("id") == id) {
                return item.toString();
            }
        }
        return "";
    }

    int feeValue(int id, String field) {
        String item = feePoint(-1, id);
        try {
            // An unknown id or a missing field gives 0, which pay answers as an unknown fee point
            // when it is a price.
            return item.isEmpty() ? 0 : new JSONObject(item).optInt(field);
        } catch (JSONException e) {
            return 0;
        }
    }

    int price(int payCode, int quantity) {
        // A quantity below 1 counts as 1: price 600 with quantity 3 gives 1800, and with quantity
        // 0 gives 600.
        return feeValue(payCode, "price") * Math.max(quantity, 1);
    }

    void showPayFailDialog(Activity activity) {
        if (activity != null) {
            // The dialog is built on the UI thread because this may be called from any thread.
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                    .setMessage(com.qzf.jjjhdj.mig.R.string.pay_failed)
                    .setPositiveButton(android.R.string.ok, null).show());
        }
    }
}
