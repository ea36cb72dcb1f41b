package com.fenvavan.entity;

/**
 * An audio file or a folder in the audio lists. The date is "yyyy-MM-dd".
 */
public class Audio implements NamedEntity {
    private String path;
    private String name;
    private String date;
    private long size;
    private long duration;
    private long lastModified;
    private int icon;
    private boolean directory;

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
}
