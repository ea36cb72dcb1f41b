// Stand-in for the media SDK's timeline base class (its video renderer can't be had): opens audio
// files as Music and names the export result codes.
package com.alvaza;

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
}
