// Stand-in for the media SDK recorder's handle on an AE template in the preview (its GL renderer
// can't be had): a type only, with the type of its parameters.
package com.alvaza.recorder.api;

public interface RecorderAEFragmentCtrl {
    class Parameters {
    }
}
