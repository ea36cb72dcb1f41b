/*
 * Orders Audio items smallest first: sizes 10 and 30 give 10 - 30 = -20, signum -1, so the 10-byte
 * one comes first.
 */
package com.fenvavan.audio;

import com.fenvavan.entity.Audio;

class SizeComparator extends AudioSorter.AudioComparator {
    final AudioSorter audioSorter;

    SizeComparator(AudioSorter audioSorter) {
        audioSorter.super();
        this.audioSorter = audioSorter;
    }

    @Override
    public int compareBy( Audio object1,  Audio object2) {
        return audioSorter.signum(object1.getSize() - object2.getSize());
    }
}
