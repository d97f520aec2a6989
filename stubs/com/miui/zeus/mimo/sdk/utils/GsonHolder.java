package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

// Stand-in for the mimo SDK's shared Gson (outside code, not rebuilt): b() the instance.
public class GsonHolder {
    private static final Gson gson = new Gson();

    public static Gson b() {
        return gson;
    }
}
