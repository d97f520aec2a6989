package com.market.sdk.utils;

import android.content.Context;

// Stand-in for the app-market SDK's context holder (not rebuilt).
public class AppGlobal {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
