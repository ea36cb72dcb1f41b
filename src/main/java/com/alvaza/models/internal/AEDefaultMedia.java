/*
 * Holds a media item's name and path plus a start and end time, and carries them through a Parcel.
 * The constructor sets only name and path, so both times stay 0 until setStartTime and setEndTime
 * are called. writeToParcel and the Parcel constructor handle the four fields in the same order.
 */
package com.alvaza.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class AEDefaultMedia implements Parcelable {
    private String name;
    private String path;

    private int startTime;
    private int endTime;

    public static final Creator<AEDefaultMedia> CREATOR = new Creator<AEDefaultMedia>() {
        @Override
        public AEDefaultMedia createFromParcel(Parcel in) {
            return new AEDefaultMedia(in);
        }

        @Override
        public AEDefaultMedia[] newArray(int size) {
            return new AEDefaultMedia[size];
        }
    };

    public AEDefaultMedia(String name, String path) {
        this.name = name;
        this.path = path;

    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Parcel stores no field names, so this write order must match the Parcel constructor exactly.
     * Swapping two writes would load values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(startTime);
        dest.writeInt(endTime);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    protected AEDefaultMedia(Parcel in) {
        name = in.readString();
        path = in.readString();
        startTime = in.readInt();
        endTime = in.readInt();

    }
}
