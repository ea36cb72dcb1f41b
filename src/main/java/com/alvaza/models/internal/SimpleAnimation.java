/*
 * Describes an animation by id, duration and an isScreen flag, and parcels it behind a version
 * header. writeToParcel always writes the tag and version before the fields. The Parcel
 * constructor also accepts data that starts directly with the id and duration.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

@Keep
public class SimpleAnimation implements Parcelable {
    private int animId;
    private float duration;
    private boolean isScreen = false;

    /**
     * Version 1 added the isScreen byte. Readers read that byte only when the stored version is at
     * least 1.
     */
    private static final int VER = 1;
    private static final String VER_TAG = "201221simpleobj";

    public static final Creator<SimpleAnimation> CREATOR = new Creator<SimpleAnimation>() {
        @Override
        public SimpleAnimation createFromParcel(Parcel in) {
            return new SimpleAnimation(in);
        }

        @Override
        public SimpleAnimation[] newArray(int size) {
            return new SimpleAnimation[size];
        }
    };

    public SimpleAnimation(int animId, float duration, boolean isScreen) {
        this.animId = animId;
        this.duration = duration;
        this.isScreen = isScreen;
    }

    public int getAnimId() {
        return animId;
    }

    public float getDuration() {
        return duration;
    }

    public boolean isScreen() {
        return isScreen;
    }

    @Override
    public String toString() {
        return "SimpleAnimation{" +
                "animId=" + animId +
                ", duration=" + duration +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeByte((byte) (isScreen ? 1 : 0));
        dest.writeInt(animId);
        dest.writeFloat(duration);
    }

    protected SimpleAnimation(Parcel in) {
        // Remembers the start position so it can rewind when the first value is not the tag. In
        // the older layout, readString is only a probe over the leading int, and isScreen then
        // stays false.
        int old = in.dataPosition();
        // data without the version tag is read from the start
        if (VER_TAG.equals(in.readString())) {
            int ver = in.readInt();
            if (ver >= 1) {
                isScreen = in.readByte() == 1;
            }
        } else {
            in.setDataPosition(old);
        }
        animId = in.readInt();
        duration = in.readFloat();
    }
}
