// Stand-in for the media SDK's GL mask filters (its renderer can't be had): what a Paint's mask
// filter is; each kind says at its toString what it was given.
package com.alvaza.graphics;

public abstract class MaskFilter {
}
