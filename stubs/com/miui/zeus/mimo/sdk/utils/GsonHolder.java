// Stand-in for the mimo ad SDK's shared Gson instance.
package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

public class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson b() {
        return GSON;
    }
}
