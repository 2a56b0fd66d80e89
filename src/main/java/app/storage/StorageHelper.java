/*
 * Reads a sectioned key=value text file into static state: load starts a new section map and hands
 * each line to parseLine, and getValue later looks up one value by key and section name. parseLine
 * stores pairs in currentProperties, the section opened most recently, so lines must be parsed in
 * file order.
 */
package app.storage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class StorageHelper {
    public static HashMap<String, Properties> propertySections;
    public static Properties currentProperties;

    /**
     * Must run after load, since propertySections stays null until then; an absent section or key
     * gives null, and a present value comes back as its String form.
     */
    public static String getValue(String key, String section) {
        if (propertySections.containsKey(section)) {
            return !propertySections.get(section).containsKey(key) ? null : String.valueOf(Objects.requireNonNull(propertySections.get(section)).get(key));
        } else {
            return null;
        }
    }

    // A matching header line opens a new section; later key=value lines go into it
    public static void parseLine(String line) {
        line = line.trim();
        if (line.matches(StringDecoder.decode(new byte[0], 155))) {
            // The header is rewritten by replaceFirst before it becomes the map key; a repeated
            // section name replaces the earlier section with this new, empty Properties.
            line = line.replaceFirst(StringDecryptKt.decryptString(new byte[]{}, 41), StringDecoder.decode(new byte[0], 96));
            currentProperties = new Properties();
            propertySections.put(line, currentProperties);
        } else if (line.matches(StringDecryptKt.decryptString(new byte[]{}, 107)) && currentProperties != null) {
            // 61 is the code of '=', so the split is at the first '=' and the value may contain
            // more of them; pair lines are dropped while currentProperties is null.
            int separatorIndex = line.indexOf(61);
            String key = line.substring(0, separatorIndex).trim();
            line = line.substring(separatorIndex + 1).trim();
            currentProperties.put(key, line);
        }

    }

    public static void load(File file) throws IOException {
        propertySections = new HashMap<>();
        FileInputStream stream = new FileInputStream(file);
        InputStreamReader reader = new InputStreamReader(stream);
        BufferedReader bufferedReader = new BufferedReader(reader);

        String line;
        while((line = bufferedReader.readLine()) != null) {
            parseLine(line);
        }

        stream.close();
    }
}
