package com.fenvavan.common;

/**
 * Local broadcasts between the editing screens.
 */
public class AudioActions {
    /** A feature has finished its work: the screens that led to it close. */
    public static final String ACTION_FINISH = "com.fenvavan.action.FINISH";
    /** The saved audio files changed: their list reads them again. */
    public static final String ACTION_REFRESH = "com.fenvavan.action.REFRESH";
}
