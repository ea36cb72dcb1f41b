/*
 * Callback receiving a priority, a tag and a message to log.
 */
package com.ve.fshttp.logging;

public interface Logger2 {
    void log(int level, String tag, String msg);
}
