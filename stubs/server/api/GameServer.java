// Stand-in for the game server (outside code): it answers each request the app sends with a plain failure.
package server.api;

import java.util.Map;

public class GameServer {
    public interface Answer {
        void onAnswer(int code, String message, int age);
    }

    public static void request(String path, Map<String, String> params, Answer answer) {
        new Thread(() -> answer.onAnswer(-1, "no game server: " + path, 0)).start();
    }
}
