// Stand-in for the media SDK's media item on a video timeline (its video renderer can't be had):
// only the Parcelable form that EffectInfo carries a picture-in-picture item in.
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaObject implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject();
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
}
