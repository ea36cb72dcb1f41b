// Stand-in for the media SDK's timeline base class (its video renderer can't be had): opens audio
// files as Music and names the export result codes.
package com.alvaza;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;

public class VirtualVideo {
    public static final int RESULT_SUCCESS = 0;
    public static final int WHAT_EXPORT_CANCEL = EnhanceVideoEditor.EXPORT_CANCELED;

    /**
     * @throws InvalidArgumentException when the file is missing or holds no readable audio
     */
    public static Music createMusic(String path) throws InvalidArgumentException {
        if (path == null) {
            throw new InvalidArgumentException("Media path is null");
        }
        Music music = new Music(path);
        if (music.getIntrinsicDuration() <= 0) {
            throw new InvalidArgumentException("Media invalid,path:" + path);
        }
        return music;
    }

    /** A width and height in pixels. */
    public static class Size {
        public int width, height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** A width and height in floats (a mask's size, relative to the frame). */
    public static class SizeF implements Parcelable {
        private float width, height;

        public SizeF(float width, float height) {
            set(width, height);
        }

        public SizeF(SizeF other) {
            this(other.width, other.height);
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public void set(float width, float height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(width);
            dest.writeFloat(height);
        }

        public static final Creator<SizeF> CREATOR = new Creator<SizeF>() {
            @Override
            public SizeF createFromParcel(Parcel in) {
                return new SizeF(in.readFloat(), in.readFloat());
            }

            @Override
            public SizeF[] newArray(int size) {
                return new SizeF[size];
            }
        };
    }
}
