/*
 * Reads every asset in a named asset folder into a list of UTF-8 strings, one per file, in the
 * order the asset manager lists them. A null listing returns the empty list.
 */
package app.sdk.support.common.util;

import android.content.Context;

import app.ad.agent.core.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

// The config XMLs of a part: the text of each asset in the assets folder named after it.
public class AdFilter {
    public static List<String> filter(Context context, String name) {
        List<String> configs = new ArrayList<>();
        try {
            String[] files = context.getAssets().list(name);
            if (files == null) {
                return configs;
            }
            for (String file : files) {
                try (InputStream in = context.getAssets().open(name + "/" + file)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    configs.add(out.toString(StandardCharsets.UTF_8.name()));
                }
            }
        } catch (IOException e) {
            // The catch wraps the whole loop, so one unreadable file stops the reading: files
            // before it stay in the list and files after it are skipped.
            Logger2.logError("AdFilter", name + ": " + e.getMessage());
        }
        return configs;
    }
}
