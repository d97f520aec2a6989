// Stand-in for the report-router library (outside code): builds a position's report URL from the configured base.
package com.tencent.ams.report.core.router;

import android.content.Context;
import android.net.Uri;

public class AdRouter {
    private static final AdRouter INSTANCE = new AdRouter();
    private String baseUrl;

    public static AdRouter getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String buildUrl(String posId) {
        return baseUrl == null ? null : Uri.parse(baseUrl).buildUpon().appendQueryParameter("posid", posId).toString();
    }
}
