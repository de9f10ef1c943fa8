/*
 * Stand-in for Unity Ads (com.unity3d.ads.metadata.MetaData): entries set on it are kept as given, and
 * committing them is accepted.
 */
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {

    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        entries.put(key, value);
    }

    /**
     * Does nothing here; the SDK applies the entries on commit.
     */
    public void commit() {
    }
}
