/*
 * Pairs a time with a file path and carries both through a Parcel. Both values are fixed once the
 * constructor runs. writeToParcel and the Parcel constructor use the same order: the int first,
 * then the string.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;

@Keep
public class IFrame implements Parcelable {
    private int atTime;
    private String path;

    public static final Creator<IFrame> CREATOR = new Creator<IFrame>() {
        @Override
        public IFrame createFromParcel(Parcel in) {
            return new IFrame(in);
        }

        @Override
        public IFrame[] newArray(int size) {
            return new IFrame[size];
        }
    };

    public IFrame(int atTime, String path) {
        this.atTime = atTime;
        this.path = path;
    }

    public int getAtTime() {
        return atTime;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "IFrame{" +
                "atTime=" + atTime +
                ", path='" + path + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the Parcel constructor below, which reads the int
        // before the string.
        dest.writeInt(atTime);
        dest.writeString(path);
    }

    protected IFrame(Parcel in) {
        atTime = in.readInt();
        path = in.readString();
    }
}
