package com.fenvavan.audio;

import android.text.TextUtils;

import com.fenvavan.entity.Audio;

/**
 * Orders files by title, ignoring case; it must be built through an AudioSorter so it can read
 * that sorter's descending flag.
 */
class NameComparator extends AudioSorter.AudioComparator {
    NameComparator(final AudioSorter audioSorter) {
        audioSorter.super();
    }

    @Override
    public int compareBy(Audio object1, Audio object2) {
        if (!TextUtils.isEmpty(object1.getTitle()) && !TextUtils.isEmpty(object2.getTitle())) {
            return object1.getTitle().compareToIgnoreCase(object2.getTitle());
        }
        // Files with an empty title sort after those with one; two empty titles are equal.
        boolean empty1 = TextUtils.isEmpty(object1.getTitle());
        boolean empty2 = TextUtils.isEmpty(object2.getTitle());
        return empty1 == empty2 ? 0 : (empty1 ? 1 : -1);

    }
}
