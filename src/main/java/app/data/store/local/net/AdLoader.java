package app.data.store.local.net;

// Server-time holder over SntpClient; its log tag.
public class AdLoader {
    public static String callback = "SntpClient";
}
