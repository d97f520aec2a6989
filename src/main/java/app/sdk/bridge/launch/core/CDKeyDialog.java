/*
 * A plain holder for one launch rule, filled through setters and read through getters. Several
 * setters fill differently named fields: setIndex fills id, setAction fills code, setDelay fills
 * count and setLevel fills type.
 */
package app.sdk.bridge.launch.core;

// One launch rule: its id, action (1001 once, 1002 daily, 1003 N times), count, type (1 exit, 2 next), key and texts.
public class CDKeyDialog {
    private int id;
    private int code;
    /**
     * Returned by getCount and set through setDelay.
     */
    private int count;
    private int type;
    /**
     * Returned by getKey, with title and desc as the texts.
     */
    private String key;
    private String title;
    private String desc;
    private String link;

    public void setIndex(int index) {
        id = index;
    }

    public void setAction(int action) {
        code = action;
    }

    public void setDelay(int delay) {
        count = delay;
    }

    public void setLevel(int level) {
        type = level;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
