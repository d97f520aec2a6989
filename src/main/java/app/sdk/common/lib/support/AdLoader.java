package app.sdk.common.lib.support;

import java.util.Date;

// The time the event uploader stamps: ready once initContext() ran (the device clock until a server time joins).
public class AdLoader {
    private static final AdLoader instance = new AdLoader();
    public boolean appContext;

    public static AdLoader getInstance() {
        return instance;
    }

    public void initContext() {
        appContext = true;
    }

    public Date getServerTime() {
        return new Date();
    }
}
