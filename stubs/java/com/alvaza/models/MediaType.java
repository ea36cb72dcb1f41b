// Stand-in for the media SDK's media kinds (its video renderer can't be had).
package com.alvaza.models;

public enum MediaType {
    MEDIA_VIDEO_TYPE
}
