// Stand-in for the media SDK engine's helper (the native engine can't be had): the played length of a
// clip under a speed curve.
package com.alvaza.internal.editor.utils;

import com.alvaza.models.SpeedCurvePoint;

import java.util.List;

public class EditorUtils {
    /**
     * Speed runs linearly between the points (constant before the first and after the last), and
     * each stretch lasts its source length divided by its mean speed.
     */
    public static long computeCurveDuration(List<SpeedCurvePoint> points, long durationMs) {
        double result = 0;
        float prevTime = 0f;
        float prevSpeed = points.get(0).speed;
        for (SpeedCurvePoint point : points) {
            result += (point.timeFactor - prevTime) * durationMs / ((prevSpeed + point.speed) / 2.0);
            prevTime = point.timeFactor;
            prevSpeed = point.speed;
        }
        result += (1f - prevTime) * durationMs / prevSpeed;
        return Math.round(result);
    }
}
