// Stand-in for the media SDK's global settings (the SDK can't be had): software decoding is not forced.
package com.alvaza;

public class AlvaZa {
    public static boolean isForceSWDecoder() {
        return false;
    }
}
