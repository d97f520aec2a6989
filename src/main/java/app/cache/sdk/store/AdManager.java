/*
 * Puts the account name, password and code into a parameter map and sends them to the game server
 * as a bind request, handing the reply to the caller's callback.
 */
package app.cache.sdk.store;

import java.util.HashMap;

import server.api.GameServer;

// The account-bind call to the game server.
public class AdManager {
    private static final AdManager instance = new AdManager();

    public interface StatusCallback {
        void onResult(int status, String message, int age);
    }

    public static AdManager getInstance() {
        return instance;
    }

    public void bindAccount(String name, String password, String code, StatusCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("password", password);
        params.put("code", code);
        GameServer.request("bind", params, callback::onResult);
    }
}
