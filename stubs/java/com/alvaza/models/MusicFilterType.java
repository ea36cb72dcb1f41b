// Stand-in for the media SDK's voice filter types: the normal voice, or a custom pitch (with echo and
// reverb options that are kept as given).
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

public enum MusicFilterType {
    MUSIC_FILTER_NORMAL,
    MUSIC_FILTER_CUSTOM;

    public static class MusicReverbOption implements Parcelable {
        public MusicReverbOption() {
        }

        protected MusicReverbOption(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<MusicReverbOption> CREATOR = new Creator<MusicReverbOption>() {
            @Override
            public MusicReverbOption createFromParcel(Parcel in) {
                return new MusicReverbOption(in);
            }

            @Override
            public MusicReverbOption[] newArray(int size) {
                return new MusicReverbOption[size];
            }
        };
    }
}
