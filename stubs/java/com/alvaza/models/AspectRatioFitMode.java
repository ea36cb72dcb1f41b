// Stand-in for the media SDK's ways to fit a picture to a frame (its renderer can't be had).
package com.alvaza.models;

public enum AspectRatioFitMode {
    IGNORE_ASPECTRATIO, KEEP_ASPECTRATIO, KEEP_ASPECTRATIO_EXPANDING
}
