// Stand-in for the media SDK's theme (its theme renderer can't be had); ThemeMusicInfo takes it as a
// parameter only.
package com.alvaza.models.theme;

public class ThemeInfo {
}
