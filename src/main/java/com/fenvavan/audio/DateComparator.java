/*
 * Orders Audio items newest first: with dates 100 and 200, 200 - 100 gives signum 1, so the older
 * one sorts after.
 */
package com.fenvavan.audio;

import com.fenvavan.entity.Audio;

class DateComparator extends AudioSorter.AudioComparator {
    final AudioSorter audioSorter;

    DateComparator(AudioSorter audioSorter) {
        audioSorter.super();
        this.audioSorter = audioSorter;
    }

    @Override
    public int compareBy( Audio object1,  Audio object2) {
        return audioSorter.signum(object2.getDateAdded() - object1.getDateAdded());
    }
}
