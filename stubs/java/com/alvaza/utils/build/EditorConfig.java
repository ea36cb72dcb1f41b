// Stand-in for the media SDK's editor settings that captions are drawn with (the SDK can't be had).
package com.alvaza.utils.build;

public class EditorConfig {
}
