// Stand-in for the mimo ad server: answers an ad request with the asked number of ads made from the request
// (the placement as up id, a running id, a blank 1x1 PNG in the app's cache as the creative). A placement id
// starting with "empty" has no fill (an empty answer).
package com.miui.zeus.mimo.sdk.server;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AdServer {
    private static final byte[] BLANK_PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==", 0);
    private static long nextId = 1;

    public static synchronized List<BaseAdInfo> request(Context context, String placementId, int count) {
        List<BaseAdInfo> ads = new ArrayList<>();
        if (placementId == null || placementId.startsWith("empty")) {
            return ads;
        }
        File creative = new File(context.getCacheDir(), "mimo_creative.png");
        try (FileOutputStream out = new FileOutputStream(creative)) {
            out.write(BLANK_PNG);
        } catch (Exception e) {
            return ads;
        }
        for (int i = 0; i < Math.max(count, 1); i++) {
            BaseAdInfo ad = new BaseAdInfo();
            ad.id = nextId++;
            ad.upId = placementId;
            ad.title = placementId;
            ad.assetImageUrl = creative.toURI().toString() + "?ad=" + ad.id;
            ads.add(ad);
        }
        return ads;
    }
}
