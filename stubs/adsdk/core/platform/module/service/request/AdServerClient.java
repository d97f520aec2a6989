package adsdk.core.platform.module.service.request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import adsdk.core.platform.module.service.request.model.AdRequest;
import adsdk.core.platform.module.service.request.model.AdResponse;
import adsdk.core.platform.module.service.request.net.NetResult;

// Stand-in for the mimo ad server (outside code, not rebuilt): answers each request with one ad made from it
// (id, position, a summary, a loopback asset image url, its picture's url at the loopback PictureServer in its image
// list) and the extension settings; a request without a position gets the server's "no such position" code 300255.
// The request count is kept.
public class AdServerClient {
    public static final int NO_POSITION = 300255;
    private static final AdServerClient instance = new AdServerClient();
    public final AtomicLong requests = new AtomicLong();

    public static AdServerClient getInstance() {
        return instance;
    }

    public NetResult<AdResponse> request(Context context, AdRequest request) throws JSONException, IOException {
        long id = requests.incrementAndGet();
        if (request.positionId == null || request.positionId.isEmpty()) {
            return new NetResult<>(new AdResponse(NO_POSITION, "no such position", null, null), null);
        }
        JSONObject ad = new JSONObject().put("id", id).put("upId", request.positionId)
                .put("summary", "ad " + id).put("assetImageUrl", "http://127.0.0.1/ad/" + id + ".png")
                .put("imageList", new JSONArray().put(PictureServer.getInstance().url("/ad/" + id + ".png")))
                .put("h5Template", "<html><body></body></html>");
        JSONObject extension = new JSONObject().put("refreshInterval", 30000).put("circulationMaxTime", 3);
        return new NetResult<>(new AdResponse(0, "", new JSONArray().put(ad), extension), null);
    }
}
