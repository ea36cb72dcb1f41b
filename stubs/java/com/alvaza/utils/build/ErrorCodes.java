// Stand-in for the media SDK's table of its own error codes (the SDK can't be had): the codes that the
// SDK's files use.
package com.alvaza.utils.build;

public class ErrorCodes {
    private static final int[] KNOWN = {-1, -4, -8, -9, -11, -101, -263, -264};

    public static boolean isKnown(int code) {
        for (int known : KNOWN) {
            if (known == code) {
                return true;
            }
        }
        return false;
    }
}
