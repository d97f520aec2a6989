package app.sdk.support.base.config;

import java.util.HashMap;

// Maps a part's logical class name to the class name it is shipped under (the name itself unless mapped).
public class EmptyStub {
    private static final EmptyStub instance = new EmptyStub();
    private final HashMap<String, String> classNames = new HashMap<>();

    public static EmptyStub getInstance() {
        return instance;
    }

    public String filterAgentClass(String name) {
        String real = classNames.get(name);
        return real == null ? name : real;
    }
}
