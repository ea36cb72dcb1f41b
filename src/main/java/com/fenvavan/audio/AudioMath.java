package com.fenvavan.audio;

public class AudioMath {

    /**
     * Round up to the nearest multiple of n.
     * @param i	Minimum value.
     * @param n	Round up to multiple of this number.
     * @return	Rounded up integer.
     */
    public static int roundUpToMultiple(double i, int n) {
        if(n == 0) return 0; // avoid divide by zero.
        int sign = 1;
        if(i < 0) {
            sign = -1;
            i = -i;
        }

        // Rounding works on the magnitude, so negative inputs round away from zero. For example,
        // -7.2 with n=5 gives -10, and 7.2 gives 10.
        return sign * ((((int)Math.ceil(i)) + n - 1) / n) * n;
    }

    public static int secondsToPixels(double sec, int sampleRate, int samplesPerPixel, float zoom) {
        return (int)(sec * sampleRate / samplesPerPixel * zoom);
    }

    public static double samplesToSeconds(int samples, int sampleRate, int samplesPerPixel) {
        return (double) samples * samplesPerPixel / sampleRate;
    }

    public static double pixelsToSeconds(float pixels, int sampleRate, int samplesPerPixel, float zoom) {
        // This is the inverse of secondsToPixels, apart from the int truncation that
        // secondsToPixels applies.
        return pixels * samplesPerPixel / (sampleRate * zoom);
    }

    public static int floorToMultiple(double i, int n) {
        if(n == 0) return 0; // avoid divide by zero.

        // The cast truncates toward zero, so negative values move up. For example, -7 with n=5
        // gives -5, and 7 gives 5.
        return (int)(i / n) * n;
    }
}
