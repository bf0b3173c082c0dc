/*
 * Holds synthesis settings as a map from strings to strings. Typed reads fall back to the caller's
 * default, and writes drop keys or values that are empty.
 */
package com.heytap.voiceassistant.sdk.tts.closure.synthesis;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

public class SynthesisParams {

    public HashMap<String, String> values = new HashMap<>();

    public SynthesisParams() {
    }

    /**
     * A missing or non-integer value, such as "abc", returns defaultValue; a non-integer value
     * also prints its stack trace.
     */
    public int getInt(String key, int defaultValue) {
        String value = values.get(key);
        int result = defaultValue;
        if (value != null)
            try {
                result = Integer.parseInt(value);
            } catch (Exception exception) {
                exception.printStackTrace();
                result = defaultValue;
            }
        return result;
    }

    /**
     * Clones the map, so later puts and removes on the copy leave this object unchanged; the
     * Strings are shared, and Strings cannot change.
     */
    public SynthesisParams copy() {
        SynthesisParams copy = new SynthesisParams();
        copy.values = (HashMap) values.clone();
        return copy;
    }

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        putIf(key, value, true);
    }

    /**
     * Null or empty keys and values are ignored. With overwrite false, an existing key keeps its
     * value.
     */
    public void putIf(String key, String value, boolean overwrite) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && (overwrite || !values.containsKey(key)))
            values.put(key, value);
    }

    // Each row moves the value of its first key to all following keys.
    public void renameKeys(String rows[][]) {
        if (rows == null)
            return;
        int i = rows.length;
        int j = 0;
        while (j < i) {
            String row[] = rows[j];
            // A row whose first key is absent is skipped. For example, row {"a","b","c"} with a=1
            // leaves b=1, c=1 and no a. Rows run in order, so a later row sees keys renamed by
            // earlier ones, and a row with one key just removes that key.
            if (values.containsKey(row[0])) {
                String value = values.get(row[0]);
                values.remove(row[0]);
                for (int k = 1; k < row.length; k++)
                    values.put(row[k], value);

            }
            j++;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = values.get(key);
        if (value == null)
            return defaultValue;
        // Matching is exact and case-sensitive, so values such as "TRUE" or "yes" give
        // defaultValue.
        if ("true".equals(value) || "1".equals(value))
            return true;
        if ("false".equals(value) || "0".equals(value))
            return false;
        else
            return defaultValue;
    }

    public Boolean remove(String key) {
        // The loop body returns on its first pass, so this removes the key once; it returns true
        // when the key was present with a value.
        while (values.remove(key) != null)
            return Boolean.valueOf(true);
        return Boolean.valueOf(false);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        for (Iterator iterator = values.entrySet().iterator(); iterator.hasNext(); ) {
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            buffer.append((String) entry.getKey());
            buffer.append("=");
            buffer.append((String) entry.getValue());
            buffer.append(",");
        }

        // Drops the trailing comma, giving for example "speed=5,pitch=3" in HashMap iteration
        // order. An empty map gives an empty string.
        if (buffer.length() > 0)
            buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }
}
