// Stand-in for the media SDK's player interface and its playback listener.
package com.alvaza;

public interface PlayerControl {
    interface PlayerListener {
        void onPlayerPrepared();

        void onPlayerCompletion();

        /** @param position seconds */
        void onGetCurrentPosition(float position);
    }

    void build();

    void start();

    void pause();

    void stop();

    void reset();

    void seekTo(float second);

    boolean isPlaying();

    float getCurrentPosition();

    float getDuration();

    void setOnPlaybackListener(PlayerListener listener);
}
