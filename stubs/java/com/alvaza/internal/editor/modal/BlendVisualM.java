// Stand-in for the media SDK engine's blended overlay of a theme (the native renderer can't be had).
package com.alvaza.internal.editor.modal;

public class BlendVisualM extends VisualM {
}
