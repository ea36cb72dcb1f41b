package com.fenvavan.audio;

import java.util.Locale;

/**
 * Turns a name into the key that it is sorted by.
 */
public class SortKeyHelper {
    public static String toSortKey(String name) {
        // A null name gives "", which sorts before any other key. "  Song " becomes "song";
        // Locale.ROOT keeps the lower-casing the same on every locale.
        return name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
    }
}
