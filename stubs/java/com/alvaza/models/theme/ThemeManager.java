// Stand-in for the media SDK's theme manager (its theme renderer can't be had): each blended overlay
// becomes one engine blend item of the theme.
package com.alvaza.models.theme;

import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.models.BlendEffectObject;

import java.util.List;

public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public void applyBlendEffects(ThemeConfig config, List<BlendEffectObject> blendEffects) {
        if (blendEffects != null) {
            for (BlendEffectObject ignored : blendEffects) {
                config.media.add(new BlendVisualM());
            }
        }
    }
}
