// Stand-in for the media SDK engine's surface renderer (the native renderer can't be had): a type
// only, handed on to the native recorder and preview.
package com.alvaza.internal.editor;

public interface SurfaceRenderer {
}
