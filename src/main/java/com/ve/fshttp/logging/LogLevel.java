/*
 * Integer constants for logging detail, from NONE (0) to BODY (3).
 */
package com.ve.fshttp.logging;

public interface LogLevel {
    int NONE = 0;

    int BASIC = 1;

    int HEADERS = 2;

    int BODY = 3;
}
