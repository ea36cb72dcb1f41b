// Stand-in for the media SDK's blend effect (the SDK's GL renderer can't be had): a type only,
// handed on to the renderer.
package com.alvaza.models;

public class BlendEffectObject {
}
