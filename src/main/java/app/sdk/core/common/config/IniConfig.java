/*
 * Reads an ini-style file into a map from section name to Properties. load replaces the map and
 * feeds each line to parseLine, which opens a new section on a header line and adds key-value
 * lines to the most recently opened section. get then looks up a key within a named section.
 */
package app.sdk.core.common.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * 按节读取 ini 格式的配置文件
 */
public class IniConfig {
    public static Properties currentProps;
    public static HashMap<String, Properties> sections;

    public static void load(File file) throws IOException {
        sections = new HashMap<>();
        FileInputStream fis = new FileInputStream(file);
        InputStreamReader is = new InputStreamReader(fis);
        BufferedReader reader = new BufferedReader(is);
        String line;
        while ((line = reader.readLine()) != null) {
            parseLine(line);
        }
        fis.close();
    }

    /**
     * load must have run first, because sections is null until then; an unknown section or key
     * returns null.
     */
    public static String get(String key, String tag) {
        if (!sections.containsKey(tag)) {
            return null;
        }
        if (sections.get(tag).containsKey(key)) {
            return String.valueOf(sections.get(tag).get(key));
        }
        return null;
    }

    public static void parseLine(String line) {
        line = line.trim();
        if (line.matches(Base64DecryptUtils.decrypt(new byte[]{}, 50))) {
            // The header line is rewritten before it is used as the map key; a repeated header
            // replaces the earlier section's Properties.
            line = line.replaceFirst(HexDecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 120));
            currentProps = new Properties();
            sections.put(line, currentProps);
        } else if (line.matches(HexDecryptUtils.decrypt(new byte[]{}, 54))) {
            // Key-value lines that come before the first header are dropped.
            if (currentProps != null) {
                // The key ends at the first '=', so "a = b=c" gives key a and value b=c; a
                // repeated key overwrites the earlier value.
                int index = line.indexOf('=');

                String key = line.substring(0, index).trim();
                String value = line.substring(index + 1).trim();
                currentProps.put(key, value);
            }
        }
    }

}
