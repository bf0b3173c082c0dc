package com.heytap.voiceassistant.sdk.tts.closure.synthesis;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

/**
 * String key/value store for synthesis options, with typed reads that fall back to a caller
 * default.
 */
public class SynthesisParams {

    public HashMap<String, String> values = new HashMap<>();

    public SynthesisParams() {
    }

    /**
     * Returns the default when the key is missing or its value does not parse as an int; a parse
     * failure is logged, not thrown.
     */
    public int getInt(String s, int i) {
        String s1 = values.get(s);
        int j = i;
        if (s1 != null)
            try {
                j = Integer.parseInt(s1);
            } catch (Exception exception) {
                exception.printStackTrace();
                j = i;
            }
        return j;
    }

    /**
     * The map is cloned, so later puts or removes on either object do not affect the other.
     */
    public SynthesisParams copy() {
        SynthesisParams synthesisparams = new SynthesisParams();
        synthesisparams.values = (HashMap) values.clone();
        return synthesisparams;
    }

    public String get(String s) {
        return values.get(s);
    }

    public void put(String s, String s1) {
        putIf(s, s1, true);
    }

    /**
     * Null or empty keys and values are ignored. With flag false, an existing key keeps its value.
     */
    public void putIf(String s, String s1, boolean flag) {
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1) && (flag || !values.containsKey(s)))
            values.put(s, s1);
    }

    // Each row moves the value of its first key to all following keys.
    public void renameKeys(String as[][]) {
        if (as == null)
            return;
        int i = as.length;
        int j = 0;
        while (j < i) {
            String as1[] = as[j];
            if (values.containsKey(as1[0])) {
                String s = values.get(as1[0]);
                values.remove(as1[0]);
                for (int k = 1; k < as1.length; k++)
                    values.put(as1[k], s);

            }
            j++;
        }
    }

    /**
     * Only the exact strings "true", "1", "false" and "0" are recognised, case-sensitively;
     * anything else yields the default.
     */
    public boolean getBoolean(String s, boolean flag) {
        String s1 = values.get(s);
        if (s1 == null)
            return flag;
        if ("true".equals(s1) || "1".equals(s1))
            return true;
        if ("false".equals(s1) || "0".equals(s1))
            return false;
        else
            return flag;
    }

    /**
     * Returns true only if the key was present with a non-null value.
     */
    public Boolean remove(String s) {
        while (values.remove(s) != null)
            return Boolean.valueOf(true);
        return Boolean.valueOf(false);
    }

    /**
     * Gives "k1=v1,k2=v2" with no trailing comma, in HashMap iteration order rather than insertion
     * order. An empty map gives "".
     */
    @Override
    public String toString() {
        Object obj = new StringBuffer();
        for (Iterator iterator = values.entrySet().iterator(); iterator.hasNext(); ) {
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            ((StringBuffer) (obj)).append((String) entry.getKey());
            ((StringBuffer) (obj)).append("=");
            ((StringBuffer) (obj)).append((String) entry.getValue());
            ((StringBuffer) (obj)).append(",");
        }

        if (((StringBuffer) (obj)).length() > 0)
            ((StringBuffer) (obj)).deleteCharAt(((StringBuffer) (obj)).length() - 1);
        return ((StringBuffer) (obj)).toString();
    }
}
