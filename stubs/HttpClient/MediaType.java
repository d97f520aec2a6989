// Stand-in for okhttp's MediaType under the renamed package `HttpClient` (outside code), over okhttp3.
package HttpClient;

public class MediaType {
    final okhttp3.MediaType type;

    private MediaType(okhttp3.MediaType type) {
        this.type = type;
    }

    public static MediaType parse(String value) {
        return new MediaType(okhttp3.MediaType.parse(value));
    }
}
