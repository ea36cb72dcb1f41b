/*
 * An immutable pair of byte counts: the bytes written so far and the expected total. The two are
 * equal on the finished item that ApiRepository emits.
 */
package com.bravotra.baselib.model.entity;

/**
 * 下载进度：已写入的字节数与总字节数
 */
public class DownloadProgress {

    private final long current;
    private final long total;

    public DownloadProgress(long current, long total) {
        this.current = current;
        this.total = total;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }
}
