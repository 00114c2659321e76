// Stand-in for the old Google Tag Manager SDK's Container: string values by key.
package com.google.tagmanager;

import java.util.Map;

public class Container {
    private final Map<String, String> mValues;

    Container(Map<String, String> values) {
        mValues = values;
    }

    /** The value for key, or "" when the container has none. */
    public String getString(String key) {
        String value = mValues.get(key);
        return value == null ? "" : value;
    }
}
