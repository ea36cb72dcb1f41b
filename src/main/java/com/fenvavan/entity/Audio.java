package com.fenvavan.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio file or a folder in the audio lists. The date is "yyyy-MM-dd".
 */
public class Audio implements NamedEntity, Parcelable {
    private String path;
    private String name;
    private String date;
    private long size;
    private long duration;
    private long lastModified;
    private int icon;
    private boolean directory;
    private Uri uri;

    public Audio() {
    }

    /**
     * Fields are read in exactly the order that writeToParcel writes them. A new field must go in
     * at the same place in both.
     */
    protected Audio(Parcel in) {
        path = in.readString();
        name = in.readString();
        date = in.readString();
        size = in.readLong();
        duration = in.readLong();
        lastModified = in.readLong();
        icon = in.readInt();
        // The boolean travels as one byte, 1 or 0.
        directory = in.readByte() != 0;
        // The uri may be null; writeParcelable and readParcelable carry null through.
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeLong(lastModified);
        dest.writeInt(icon);
        dest.writeByte((byte) (directory ? 1 : 0));
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name sorts the lists.
     */
    public String getTitle() {
        return name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The date as the lists show it.
     */
    public String getYear() {
        return date;
    }

    /**
     * Year, month and day of the date; none when no date is set.
     */
    public String[] getDateParts() {
        // A "yyyy-MM-dd" date gives three parts.
        return date == null ? new String[0] : date.split("-");
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * In milliseconds.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The scanners store DATE_MODIFIED, DATE_ADDED or File.lastModified here, all in milliseconds.
     */
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * The file's last modification time in milliseconds; the date sort reads it.
     */
    public long getDateAdded() {
        return lastModified;
    }

    public int getIconRes() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isFolder() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    /**
     * The file's row in the media store; none for a file that it doesn't hold.
     */
    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
