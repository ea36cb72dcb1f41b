// Stand-in for the media SDK's extra-draw request (its renderer can't be had): posted under the
// action of the timeline item to draw on; the receiver answers in result.
package com.alvaza.models.internal;

import android.content.Intent;

import com.alvaza.internal.editor.modal.M;
import com.alvaza.models.ExtraDrawFrame;

public class ExtraDrawIntent extends Intent {
    /** ms */
    public long time;
    public long result;
    private ExtraDrawFrame drawTarget;

    public void set(M item, ExtraDrawFrame frame) {
        setAction(actionOf(item));
        drawTarget = frame;
        result = 0;
    }

    public ExtraDrawFrame getDrawTarget() {
        return drawTarget;
    }

    /** The action that requests for this item are posted under. */
    public static String actionOf(M item) {
        return "alvaza.extra_draw." + System.identityHashCode(item);
    }
}
