// Stand-in for the media SDK engine's picture-enhancement setting (the native renderer can't be
// had): the type of its bytes for the native preview.
package com.alvaza.internal.editor.modal;

public interface EnhanceConfig {
    byte[] getData();
}
