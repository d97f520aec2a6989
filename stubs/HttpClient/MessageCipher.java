// Stand-in for okhttp's RequestBody under the renamed package `HttpClient` (outside code): encrypt() is its create().
package HttpClient;

import okhttp3.RequestBody;

public class MessageCipher {
    final RequestBody body;

    private MessageCipher(RequestBody body) {
        this.body = body;
    }

    public static MessageCipher encrypt(MediaType type, byte[] content) {
        return new MessageCipher(RequestBody.create(content, type.type));
    }
}
