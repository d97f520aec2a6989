/*
 * Limits ad requests so at most 10 run at once: enqueue either starts a request or parks it in the
 * url deque, and release, run when a request finishes, frees its slot and starts the oldest
 * waiting one. Each request runs on TaskExecutors.EXECUTOR through AdServerClient. A successful
 * response becomes a list of BaseAdInfo via parseAds and applyExtras and goes to the request's
 * listener, and any failure becomes an AdError. Within this class both deques are read and changed
 * only in the synchronized enqueue and release.
 */
package adsdk.core.platform.module.service.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adsdk.core.base.impl.module.utils.AppContextProvider;
import app.ads.platform.sdk.core.util.TaskExecutors;
import app.core.common.base.shared.util.AdLogger;
import adsdk.core.platform.module.service.common.error.AdError;
import adsdk.core.platform.module.service.request.model.AdRequest;
import adsdk.core.platform.module.service.request.model.AdResponse;
import adsdk.core.platform.module.service.request.net.NetResult;

public class CDKeyDialog {
    private static final CDKeyDialog instance = new CDKeyDialog();

    // the one queue the ad loaders send their requests to
    public static CDKeyDialog getInstance() {
        return instance;
    }

    /**
     * Requests waiting for a free slot; release takes them first in, first out.
     */
    public final Deque<AdRequest> url = new ArrayDeque<>();
    /**
     * Requests currently running; its size is what enqueue checks against the limit of 10.
     */
    public final Deque<AdRequest> executor = new ArrayDeque<>();

    /**
     * Returns an empty list when the response is null or not successful. A JSONException on one
     * item is logged and skips only that item; other exceptions are not caught here.
     */
    public final List<BaseAdInfo> parseAds(AdResponse request) {
        List<BaseAdInfo> list = new ArrayList<>();
        if (request != null && request.isSuccessful()) {
            JSONArray arrayAdInfo = request.getAdInfos();
            JSONObject extension = request.getExtension();
            for (int i = 0; i < arrayAdInfo.length(); i++) {
                try {
                    JSONObject itemObj = arrayAdInfo.getJSONObject(i);
                    BaseAdInfo baseAdInfo = GsonHolder.b().fromJson(itemObj.toString(), BaseAdInfo.class);
                    // The extension values are shared by the whole response, so every ad in the
                    // list gets the same ones.
                    applyExtras(extension, baseAdInfo);
                    list.add(baseAdInfo);
                } catch (JSONException e) {
                    AdLogger.logException(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 120), e);
                }
            }
        }
        return list;
    }

    // At most 10 requests run at once; the others wait until a running one is released.
    public synchronized void enqueue(AdRequest feeItem) {
        if (executor.size() < 10) {
            executor.add(feeItem);
            // submit only schedules the work, so calling it while holding this lock does not wait
            // on the network.
            submit(feeItem);
        } else {
            url.add(feeItem);
        }
    }

    public final void submit(final AdRequest url) {
        TaskExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetResult<AdResponse> request = AdServerClient.getInstance()
                            .request(AppContextProvider.getContext(), url);
                    if (request != null && request.isSuccess() && request.getData().isSuccessful()) {
                        List<BaseAdInfo> ads = parseAds(request.getData());
                        url.listener.onAdLoaded(ads);
                    } else {
                        AdError failItem = new AdError();
                        String tag;
                        String msg;
                        if (request == null) {
                            tag = Base64DecryptUtils.decrypt(new byte[]{}, 84);
                            msg = HexDecryptUtils.decrypt(new byte[]{}, 102) + failItem.getCode();
                        } else if (request.getData() != null && request.getData().getCode() != 0) {
                            int errorCode = request.getData().getCode();
                            String message = request.getData().getMessage();
                            if (errorCode == 300255) {
                                // This server code is reported as 2002 with a message built from the request
                                failItem.setCode(2002);
                                message = buildUrl(url.positionId, url.positionType);
                            } else {
                                failItem.setCode(errorCode);
                            }
                            failItem.setMessage(message);
                            tag = HexDecryptUtils.decrypt(new byte[]{}, 76);
                            // The log keeps the raw server code, so for 300255 it shows 300255
                            // even though the listener gets 2002.
                            msg = Base64DecryptUtils.decrypt(new byte[]{}, 130) + errorCode;
                        } else {
                            // Reached when the transport failed, or when the body has code 0 but
                            // is not successful; the code then comes from the result's error
                            // value.
                            failItem.setCode(request.getError().value());
                            tag = HexDecryptUtils.decrypt(new byte[]{}, 16);
                            msg = HexDecryptUtils.decrypt(new byte[]{}, 11) + failItem.getCode();
                        }
                        AdLogger.logError(tag, msg);
                        url.listener.onAdError(failItem);
                    }
                } catch (Exception e) {
                    // Any exception, including one from parseAds or from the listener's
                    // onAdLoaded, reaches the listener as an AdError with a fixed message and no
                    // code set here.
                    AdError errItem = new AdError();
                    errItem.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 145));
                    url.listener.onAdError(errItem);
                    AdLogger.logException(HexDecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 105), e);
                } finally {
                    // Runs on every path so the slot is freed; without it the running deque would
                    // stay at 10 and later requests would wait forever.
                    release(url);
                }
            }
        });
    }

    /**
     * Gives the finished request's slot straight to the oldest waiting request, so the running
     * count never goes above 10. This runs on a worker thread, but the next request is handed to
     * the executor rather than run here.
     */
    public final synchronized void release(AdRequest url) {
        executor.remove(url);
        if (this.url.size() > 0) {
            AdRequest element = this.url.poll();
            executor.add(element);
            submit(element);
        }
    }

    /**
     * Chooses the message from the position type. For "0" and "1" the id sits between a prefix and
     * a suffix. Any other value, including null, gets a fixed message without the id.
     */
    public final String buildUrl(String id, String type) {
        String message;
        if (TextUtils.equals(type, String.valueOf(0))) {
            message = Base64DecryptUtils.decrypt(new byte[]{}, 53) + id + Base64DecryptUtils.decrypt(new byte[]{}, 8);
        } else if (TextUtils.equals(type, String.valueOf(1))) {
            message = HexDecryptUtils.decrypt(new byte[]{}, 7) + id + Base64DecryptUtils.decrypt(new byte[]{}, 224);
        } else {
            message = Base64DecryptUtils.decrypt(new byte[]{}, 191);
        }
        return message;
    }

    public final void applyExtras(JSONObject jsonObject, BaseAdInfo baseAdInfo) {
        if (jsonObject != null && baseAdInfo != null) {
            try {
                // optLong and optInt return 0 when the key is missing, so an absent value sets 0
                // on the ad rather than leaving its field unchanged.
                long refreshInterval = jsonObject.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 252));
                int circulationMaxTime = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 224));
                baseAdInfo.setRefreshInterval(refreshInterval);
                baseAdInfo.setCirculationMaxTime(circulationMaxTime);
            } catch (Exception e) {
                AdLogger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 246), e);
            }
        }
    }
}
