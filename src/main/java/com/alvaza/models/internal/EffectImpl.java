/*
 * Plain holder for an effect's id, color and duration, each set and read on its own with no checks
 * and zero as the default.
 */
package com.alvaza.models.internal;

import com.alvaza.models.customfilter.IEffect;

public class EffectImpl implements IEffect {

    private float duration;// 特效时长
    private int id;// 内建id
    private int color;// 颜色

    @Override
    public int getColor() {
        return this.color;
    }

    public void setDuration(float f) {
        this.duration = f;
    }

    @Override
    public float getDuration() {
        return this.duration;
    }

    @Override
    public int getId() {
        return this.id;
    }// 获取id

    public void setColor(int i) {
        this.color = i;
    }

    public void setId(int i) {
        this.id = i;
    }
}
