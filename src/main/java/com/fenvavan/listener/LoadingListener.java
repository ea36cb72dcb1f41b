package com.fenvavan.listener;

/**
 * A list that shows a loading overlay while the audio files are scanned.
 */
public interface LoadingListener {
    /**
     * Shown while the audio files are scanned.
     */
    void showLoading();

    /**
     * Takes the overlay down again once the scan has ended.
     */
    void hideLoading();
}
