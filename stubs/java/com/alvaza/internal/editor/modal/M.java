// Stand-in for the media SDK engine's base of every timeline item (the native engine can't be had).
package com.alvaza.internal.editor.modal;

public class M {
}
