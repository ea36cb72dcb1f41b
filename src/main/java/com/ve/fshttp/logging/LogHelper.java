package com.ve.fshttp.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static helper that maps an integer priority onto java.util.logging levels; it cannot be
 * instantiated.
 */
class LogHelper {
    protected LogHelper() {
        throw new UnsupportedOperationException();
    }

    static void log(int level, String tag, String msg) {
        Logger logger = Logger.getLogger(tag);
        // priority 4 is written as INFO, every other priority as WARNING
        if (level == 4) {
            logger.log(Level.INFO, msg);
        } else {
            logger.log(Level.WARNING, msg);
        }
    }
}
