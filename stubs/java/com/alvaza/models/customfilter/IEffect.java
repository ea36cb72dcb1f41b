// Stand-in for the media SDK's built-in effect interface (the SDK can't be had).
package com.alvaza.models.customfilter;

public interface IEffect {
    int getColor();

    float getDuration();

    int getId();
}
