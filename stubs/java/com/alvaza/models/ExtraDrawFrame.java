// Stand-in for the media SDK's frame that the app draws its own content into (its renderer can't be
// had; the stand-in engine asks for no extra drawing).
package com.alvaza.models;

public class ExtraDrawFrame {
}
