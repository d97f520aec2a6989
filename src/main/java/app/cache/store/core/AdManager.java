/*
 * Sends a real-name registration to the game server: the name, ID number, phone and code go into a
 * parameter map, and the reply reaches the caller's callback.
 */
package app.cache.store.core;

import java.util.HashMap;

import server.api.GameServer;

// The real-name registration call to the game server.
public class AdManager {
    private static final AdManager registerApi = new AdManager();

    public interface RegisterCallback {
        void onResult(int result, String message, int age);
    }

    public static AdManager getRegisterApi() {
        return registerApi;
    }

    public void register(String name, String idNumber, String phone, String code, RegisterCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("idNumber", idNumber);
        params.put("phone", phone);
        params.put("code", code);
        // onResult is handed on as the reply handler, so it runs whenever and on whichever thread
        // the server call answers.
        GameServer.request("register", params, callback::onResult);
    }
}
