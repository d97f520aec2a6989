/*
 * Holds three public integer settings, each defaulting to 60, plus a string map, and renders them
 * as text by joining decrypted labels with the field values.
 */
package app.data.store.local.app;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdManager {
	public int url;
	public Map<String, String> executor;
	public int force;
	public int appContext;

	public AdManager() {
		url = 60;
		// A LinkedHashMap keeps insertion order, so toString lists entries in the order they were
		// added.
		executor = new LinkedHashMap<>();
		force = 60;
		appContext = 60;
	}

	@Override
	public String toString() {
		// Ends with a literal closing brace.
		return HexDecryptUtils.decrypt(new byte[]{}, 112) + url +
				Base64DecryptUtils.decrypt(new byte[]{}, 224) + executor +
				Base64DecryptUtils.decrypt(new byte[]{}, 67) +  force +
				HexDecryptUtils.decrypt(new byte[]{}, 124) + appContext +"}";
	}
}
