package com.fenvavan.entity;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.fenvavan.audio.DurationFormatter;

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

    public String getDurationText() {
        return DurationFormatter.format(duration);
    }

    /** A small frame of the video, made from its file (null where none can be read). */
    public Bitmap getThumbnail() {
        // Decodes the file on every call; nothing is cached.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    @Override
    public boolean equals(Object o) {
        // Only the path counts: the same file under two names or durations is one item in a set or
        // map, and two null paths are equal.
        return o instanceof VideoItem && Objects.equals(path, ((VideoItem) o).path);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the path alone.
        return Objects.hashCode(path);
    }
}
