// Stand-in for the media SDK engine's media-probe result (the native engine can't be had); the
// stand-in's probe reports only the duration, as EnhanceVideoEditor.getMediaInfo's result.
package com.alvaza.internal.editor.modal;

public class MediaInfo {
}
