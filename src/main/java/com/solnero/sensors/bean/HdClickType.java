/*
 * Names the three kinds of control that a click can report.
 */
package com.solnero.sensors.bean;

/**
 * 点击的控件类型。
 */
public enum HdClickType {
    Button, Banner, Tab
}
