// Stand-in for the media SDK's voice filter types: the normal voice, a custom pitch (with echo and
// reverb options that are kept as given), or one of the preset voices that the change-voice screen offers.
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

public enum MusicFilterType {
    MUSIC_FILTER_NORMAL,
    MUSIC_FILTER_CUSTOM,
    MUSIC_FILTER_MALE,
    MUSIC_FILTER_FEMALE,
    MUSIC_FILTER_LOLITA,
    MUSIC_FILTER_OLD_MAN,
    MUSIC_FILTER_ROBOT,
    MUSIC_FILTER_YELLOW_GUY,
    MUSIC_FILTER_KTV;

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
