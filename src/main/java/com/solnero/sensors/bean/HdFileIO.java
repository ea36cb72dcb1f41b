/*
 * Marks whether a file event was a read or a write.
 */
package com.solnero.sensors.bean;

/**
 * 文件的读写方向。
 */
public enum HdFileIO {
    Input, Output
}
