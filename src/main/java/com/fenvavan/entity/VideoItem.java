package com.fenvavan.entity;

import java.util.Objects;

/**
 * A video of the device's media library: name, path and duration (ms). Two items are equal when
 * they name the same file.
 */
public class VideoItem {
    private final String name;
    private final String path;
    private final long duration;

    public VideoItem(String name, String path, long duration) {
        this.name = name;
        this.path = path;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoItem && Objects.equals(path, ((VideoItem) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
