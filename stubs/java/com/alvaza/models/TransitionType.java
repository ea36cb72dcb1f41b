// Stand-in for the media SDK's transition kinds (the SDK's renderer can't be had); no file names one.
package com.alvaza.models;

public enum TransitionType {
}
