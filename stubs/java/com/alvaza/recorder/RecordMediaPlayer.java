// Stand-in for the media SDK recorder's native music player (the native library can't be had): there
// is nothing to set up, and no player is made.
package com.alvaza.recorder;

public class RecordMediaPlayer {
    static void native_init() {
    }
}
