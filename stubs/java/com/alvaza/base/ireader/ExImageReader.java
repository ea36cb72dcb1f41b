// Stand-in for the media SDK's native image reader (the native library can't be had): there is
// nothing to set up.
package com.alvaza.base.ireader;

public class ExImageReader {
    public static void native_init() {
    }
}
