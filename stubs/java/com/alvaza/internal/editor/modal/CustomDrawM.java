// Stand-in for the media SDK engine's item drawn by the app's own extra-draw callback (the native
// renderer can't be had): only its place on the timeline is kept.
package com.alvaza.internal.editor.modal;

public class CustomDrawM extends M {
}
