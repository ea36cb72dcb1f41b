// Stand-in for the media SDK's speed curve point: at timeFactor (0..1 of the clip) the clip plays at speed.
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeedCurvePoint implements Parcelable {
    public float timeFactor;
    public float speed = 1f;

    public SpeedCurvePoint(float timeFactor, float speed) {
        this.timeFactor = timeFactor;
        this.speed = speed;
    }

    protected SpeedCurvePoint(Parcel in) {
        timeFactor = in.readFloat();
        speed = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(timeFactor);
        dest.writeFloat(speed);
    }

    public static final Creator<SpeedCurvePoint> CREATOR = new Creator<SpeedCurvePoint>() {
        @Override
        public SpeedCurvePoint createFromParcel(Parcel in) {
            return new SpeedCurvePoint(in);
        }

        @Override
        public SpeedCurvePoint[] newArray(int size) {
            return new SpeedCurvePoint[size];
        }
    };
}
