/*
 * Compile-time constants describing this library build: debug flag, package name and build type.
 */
package com.hd.rectificationlib;

public final class LibraryConfig {
    public static final boolean DEBUG_MODE = false;
    public static final String PACKAGE_NAME = "com.hd.rectificationlib";
    public static final String BUILD_TYPE = "release";
}
