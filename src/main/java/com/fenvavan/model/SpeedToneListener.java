/*
 * Callback that delivers a speed value and a tone value together as floats.
 */
package com.fenvavan.model;

public interface SpeedToneListener {
    void onSpeedToneChange(float speed, float tone);
}
