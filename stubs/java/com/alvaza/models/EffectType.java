// Stand-in for the media SDK's time-effect kinds (the SDK's renderer can't be had).
package com.alvaza.models;

public enum EffectType {
    NONE
}
