/*
 * An immutable name and value pair for a request query; both fields are final and may be null.
 */
package app2.ads.sdk.core.internal.model.request;

public class QueryParam {
    public final String name;
    public final String value;

    public QueryParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
