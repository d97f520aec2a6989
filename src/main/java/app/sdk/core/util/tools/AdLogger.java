package app.sdk.core.util.tools;

// A running count that the level report sends once.
public class AdLogger {
    private static final AdLogger instance = new AdLogger();
    private int count;

    public static AdLogger getInstance() {
        return instance;
    }

    public int getCount() {
        return count;
    }
}
