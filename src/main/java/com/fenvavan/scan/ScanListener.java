package com.fenvavan.scan;

/**
 * Follows a running search: each path as it is looked at, and the number of audios found so far.
 */
public interface ScanListener {
    void onProgress(String path);

    /**
     * The running total found so far, not the number added since the last call.
     */
    void onCountChanged(int count);
}
