package app.ad.view.agent;

import java.util.HashMap;
import java.util.Map;

/**
 * A native (message) ad request: the game's position plus the settings its renderer reads (open type and code,
 * mode, style, position, size params) and the bind data it shows with.
 */
public class ActivityTracker extends app.ad.view.context.AdContext {
    public static class AdManager {
        public static final String appContext = "click";
        public static final String closeListener = "close";
        public static final String views = "show";
    }

    private final Map<String, String> params = new HashMap<>();
    private int state;
    public AdFee fee;

    public ActivityTracker(String name, String adType, String slotId) {
        super(name, adType, slotId);
    }

    /** Records a tracking resource of the given kind in the params (a request that is not shown any more). */
    public static void addView(String resource, String kind, Map<String, String> params) {
        if (resource != null) {
            params.put(kind, resource);
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setValue(String key, String value) {
        params.put(key, value);
    }

    public int getIntParam(String key) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getResources(String key) {
        return params.get(key);
    }

    public String resolveKey(String key) {
        return params.containsKey(key) ? params.get(key) : getName();
    }

    public String getOpentypeKey() {
        return str("opentypeKey");
    }

    public String getOpentype() {
        return str("opentype");
    }

    public int getOpenCode() {
        return getIntParam("openCode");
    }

    public int getMode() {
        return getIntParam("mode");
    }

    public void setMode(String key, String value) {
        params.put(key, value);
    }

    public String getStyle() {
        return str("style");
    }

    public String getPosition() {
        return str("position");
    }

    public String getDescription() {
        return str("description");
    }

    public String getExtra() {
        return str("extra");
    }

    public int getLayoutType() {
        return getIntParam("layoutType");
    }

    public String getUnitId() {
        return getName();
    }

    public String getSlot() {
        return getSlotId();
    }

    private String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    /** -1 once the request is over. */
    public int getState() {
        return state;
    }

    /** Takes over the state of another request for the same ad. */
    public void attach(ActivityTracker other) {
        params.putAll(other.params);
    }

    public void showAd(String step, String msg, String code, String detail) {
        reportFailure(step, msg, code, detail);
    }

    public void report(String code, String msg) {
        reportError(code, msg);
    }

    public void reportEvent(String step, String msg, String code, String detail) {
        reportFailure(step, msg, code, detail);
    }

    public void reportError(String step, String msg, String code, String detail) {
        reportFailure(step, msg, code, detail);
    }

    /** The ad was closed by the user. */
    public void finish() {
        state = -1;
        onClosed();
    }

    /** Sends what the request recorded (its params). */
    public void refresh() {
        app.ad.agent.core.util.Logger2.log("NativeAd", getPrefix() + params);
    }
}
