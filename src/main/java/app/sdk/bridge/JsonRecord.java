/*
 * Immutable ad event posted on EventBus, whose toString turns its ten fields into the JSON text
 * the game reads. Three fields go out under other key names: op as "type", mode2 as "result" and
 * size as "event".
 */
package app.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EventBus ad event to the game: size 0 is a click, size 3 a result (mode2 0 = success).
 */
public class JsonRecord {
    private final String name;
    private final String op;
    private final int mode2;
    private final int size;
    private final String path;
    private final String label;
    private final String kind;
    private final String mode;
    private final String tag;
    private final String visibility;

    /**
     * Arguments come in the same order as the keys in toString.
     */
    public JsonRecord(String name, String op, int mode2, int size, String path, String label, String kind,
                      String mode, String tag, String visibility) {
        this.name = name;
        this.op = op;
        this.mode2 = mode2;
        this.size = size;
        this.path = path;
        this.label = label;
        this.kind = kind;
        this.mode = mode;
        this.tag = tag;
        this.visibility = visibility;
    }

    public String getName() {
        return name;
    }

    public String getOp() {
        return op;
    }

    public int getMode2() {
        return mode2;
    }

    public int getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public String getLabel() {
        return label;
    }

    public String getKind() {
        return kind;
    }

    public String getMode() {
        return mode;
    }

    public String getTag() {
        return tag;
    }

    public String getVisibility() {
        return visibility;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null String field is missing
            // from the JSON rather than written as null.
            json.put("name", name).put("type", op).put("result", mode2).put("event", size).put("path", path)
                    .put("label", label).put("kind", kind).put("mode", mode).put("tag", tag).put("visibility", visibility);
        } catch (JSONException e) {
            // If put throws, the bare name is returned in place of the JSON text.
            return name;
        }
        return json.toString();
    }
}
