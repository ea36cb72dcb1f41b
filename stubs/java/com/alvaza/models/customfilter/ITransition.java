// Stand-in for the media SDK's transition interface (the SDK can't be had).
package com.alvaza.models.customfilter;

import com.alvaza.models.TransitionType;

public interface ITransition {
    int getId();

    TransitionType getTransitionType();
}
