// Stand-in for the media SDK's picture flips (its renderer can't be had).
package com.alvaza.models;

public enum FlipType {
    FLIP_TYPE_NONE
}
