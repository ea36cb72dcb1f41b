// Stand-in for the media SDK's player interface and its listeners.
package com.alvaza;

public interface PlayerControl {
    interface PlayerListener {
        void onPlayerPrepared();

        void onPlayerCompletion();

        /** @param position seconds */
        void onGetCurrentPosition(float position);

        /** @return whether the error was handled */
        default boolean onPlayerError(int what, int extra, String message) {
            return false;
        }
    }

    interface OnSeekCompleteListener {
        /** @param position seconds */
        void onSeekComplete(float position);
    }

    interface OnInfoListener {
        boolean onInfo(int what, int extra, Object obj);
    }

    void build();

    void start();

    /** Plays from the given second. */
    default void start(float second) {
        seekTo(second);
        start();
    }

    void pause();

    void stop();

    void reset();

    void seekTo(float second);

    boolean isPlaying();

    float getCurrentPosition();

    float getDuration();

    void setOnPlaybackListener(PlayerListener listener);

    /** A player without seek events ignores the listener. */
    default void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    /** A player without info events ignores the listener. */
    default void setOnInfoListener(OnInfoListener listener) {
    }
}
