package app2.sdk.core.internal.data.cdkey;

// One stored item: its code and its priority (the list is kept sorted by priority).
public class CDKeyDialog {
    public int code;
    public int priority;

    public int getCode() {
        return code;
    }

    public int getPriority() {
        return priority;
    }
}
