// Stand-in for the media SDK's effect kinds (the SDK's renderer can't be had): none, and the time
// effects from SLOW to REVERSE.
package com.alvaza.models;

public enum EffectType {
    NONE, SLOW, REVERSE
}
