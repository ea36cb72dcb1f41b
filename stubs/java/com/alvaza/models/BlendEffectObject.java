// Stand-in for the media SDK's blended overlay of a theme (its renderer can't be had).
package com.alvaza.models;

public class BlendEffectObject {
}
