/*
 * Holds a theme's music path, start time and duration, and turns them into an AudioObject. The
 * object is trimmed to the whole file, placed on the timeline and given volume 50.
 * createAudioObject returns null when the media duration cannot be read.
 */
package com.alvaza.models.theme;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MediaInfo;

class ThemeMusicInfo {

    private String path;
    private int beginTime;
    private int duration;

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    @Override
    public String toString() {
        return "ThemeMusicInfo [path=" + path + ", begintime=" + beginTime + ", duration=" + duration
                + "]";
    }

    public M createAudioObject(ThemeInfo themeInfo) {
        MediaInfo mmInfo = new MediaInfo();
        // a positive result is the media duration
        int nRet = EnhanceVideoEditor.getMediaInfo(path,
                mmInfo, null);

        if (nRet > 0) {
            AudioObject mMusic = new AudioObject(path, nRet);
            mMusic.setTrimRange(0, nRet);

            // A duration of -1 places the whole file from beginTime. For example, begin 2000 with
            // a length of 5000 gives 2000..7000. A positive duration ends at beginTime + duration,
            // and any other value sets the end to 0.
            if (duration == -1) {
                mMusic.setTimelineRange(beginTime, beginTime + nRet);
            } else {
                mMusic.setTimelineRange(beginTime, (duration > 0) ?
                        (beginTime + duration) : 0);
            }
            mMusic.setVolume(50);
            return mMusic;
        }
        return null;
    }
}
