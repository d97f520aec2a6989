package app.sdk.bridge;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import app.router.AppLog;
import server.api.GameServer;

/**
 * Game-server features: each call is a request to the game server, and its answer reaches the game under the
 * code the game activity's table gives for that feature (none: the answer is only logged).
 */
class ServerCalls {
    static final int NONE = -1;
    final Map<String, String> common = new HashMap<>();
    volatile int questionState; // 1 when the last question/state answer (code 27) succeeded
    volatile int surveyState; // 1 when the last survey answer (code 16) succeeded
    volatile String[] words = new String[0]; // the word list of the last good words/filter answer

    void ask(final String path, final int code, Object... keyValues) {
        Map<String, String> params = new HashMap<>(common);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        GameServer.request(path, params, (result, message, age) -> answer(path, params.getOrDefault("tag", ""), code, result, message));
    }

    void answer(String path, String tag, int code, int result, String message) {
        AppLog.logDebug("ServerCalls", path + " -> " + result + " " + message);
        if (code == 27) {
            questionState = result == 0 ? 1 : 0;
        } else if (code == 16) {
            surveyState = result == 0 ? 1 : 0;
        } else if (path.equals("words/filter") && result == 0) {
            words = message.isEmpty() ? new String[0] : message.split(",");
        }
        Object[] args;
        switch (code) {
            case 4:
                args = new Object[]{message, result};
                break;
            case 5:
                args = new Object[]{result, SdkBridge.getInstance().authState(), message};
                break;
            case 6:
            case 13:
            case 16:
                args = new Object[]{String.valueOf(result), message};
                break;
            case 14:
                args = new Object[]{String.valueOf(result), message, ""};
                break;
            case 23:
                args = new Object[]{tag, result, message};
                break;
            case 27:
                args = new Object[]{result == 0};
                break;
            case 28:
                args = new Object[]{message};
                break;
            case 18:
                args = new Object[0];
                break;
            case NONE:
                return;
            default: // 7, 8, 12, 15
                args = new Object[]{result, message, ""};
        }
        EventBus.getDefault().post(new CodedArgs(code, args));
    }
}
