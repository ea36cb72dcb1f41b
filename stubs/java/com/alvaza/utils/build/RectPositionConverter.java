// Stand-in for the media SDK's conversion of a keyframe's rect (a part, 0..1, of the frame) into the
// render size's pixels.
package com.alvaza.utils.build;

import android.graphics.RectF;

import com.alvaza.VirtualVideo;

public class RectPositionConverter {
    public static RectF convert(RectF part, VirtualVideo.Size size) {
        return new RectF(part.left * size.width, part.top * size.height, part.right * size.width, part.bottom * size.height);
    }
}
