/*
 * A list of selected audios whose contains and remove also match a different Audio object with the
 * same file path. The same file is therefore recognised even when it arrives as another Audio
 * instance.
 */
package com.fenvavan.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenvavan.entity.Audio;

import java.util.ArrayList;

/**
 * 已选音频列表
 */
public class AudioSelection extends ArrayList<Audio> {

    /**
     * 判断当前列表是否包含指定对象
     * @param path 音频对象
     * @return true or false
     */
    @Override
    public boolean contains(@Nullable Object path) {
        // 1. 判断列表是否包含音频对象
        if (indexOf(path) > 0) {
            return true;
        }
        if (path instanceof Audio) {
            // 2. 判断列表是否包含和音频文件具有相同路径的某个音频对象
            for (int i = 0; i < this.size(); i++) {
                // TextUtils.equals treats two null paths as equal, so audios without a path match
                // each other.
                if (TextUtils.equals(get(i).getPath(), ((Audio) path).getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 从列表中删除指定的音频对象
     * @param path 音频对象
     * @return true/false
     */
    @Override
    public boolean remove(@Nullable Object path) {
        // 1. 先从列表删除指定的对象
        if (super.remove(path)) {
            return true;
        }
        Audio audio = null;
        if (path instanceof Audio) {
            // 2. 找到路径与path相同的Audio对象，将其删除
            for (int i = 0; i < size(); i++) {
                if (TextUtils.equals(get(i).getPath(), ((Audio) path).getPath())) {
                    audio = get(i);
                    break;
                }
            }

            if (audio != null) {
                return super.remove(audio);
            }
        }

        return false;
    }
}
