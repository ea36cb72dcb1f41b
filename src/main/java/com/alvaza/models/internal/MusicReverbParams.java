/*
 * Holds the reverb mix and the two option arrays for a music filter, together with its filter
 * type; reset goes back to a mix of 0.5 with no options and no type.
 */
package com.alvaza.models.internal;

import com.alvaza.models.MusicFilterType;

public class MusicReverbParams {
    private float mix = 0.5f;
    private MusicFilterType.MusicReverbOption[] secondaryOptions;
    private MusicFilterType.MusicReverbOption[] reverbOptions;
    private MusicFilterType filterType;

    public MusicReverbParams() {
    }

    public MusicFilterType.MusicReverbOption[] getReverbOptions() {
        return reverbOptions;
    }

    /**
     * Stores the given arrays themselves, not copies, and leaves the filter type unchanged.
     */
    public void set(float mix, MusicFilterType.MusicReverbOption[] second, MusicFilterType.MusicReverbOption[] reverb) {
        this.mix = mix;
        secondaryOptions = second;
        reverbOptions = reverb;

    }

    public MusicFilterType.MusicReverbOption[] getSecondaryOptions() {
        return secondaryOptions;
    }

    public float getMix() {
        return mix;
    }

    public MusicFilterType getFilterType() {
        return filterType;
    }

    public void reset() {
        secondaryOptions = null;
        reverbOptions = null;
        filterType = null;
        mix = 0.5f;

    }


    public void setFilterType(MusicFilterType filterType) {
        this.filterType = filterType;
    }
}
