/*
 * Routes timeline objects (media, animations, theme media, special effects, transitions, audio and
 * custom draw) to one of two targets: a ScenePlaybackBridge, which queues them with addPending, or
 * an EnhanceVideoEditor, which takes them with add. Each constructor sets only one of the two
 * targets. addMedia records the latest media end in maxTime, and addTheme later reads it to
 * stretch theme audio that has no span, so addMedia should run before addEffects. addEffects
 * orders theme and special effects by a flag, then adds transitions and extra visuals, and
 * applyFilters attaches the filter configs to each visual in the combined media list.
 */
package com.alvaza.utils.build;

import com.alvaza.AlvaZa;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.theme.ThemeConfig;
import com.alvaza.models.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class EditorDispatcher {
    private ScenePlaybackBridge bridge;
    /**
     * Latest timeline end among the media passed to addMedia. It stays 0 until addMedia runs, and
     * while it is 0 addTheme leaves theme audio untouched.
     */
    private int maxTime;

    private EnhanceVideoEditor editor;


    /**
     * Bridge target: objects are queued with addPending, and editor stays null.
     */
    public EditorDispatcher(ScenePlaybackBridge scenePlaybackBridge) {
        this.bridge = scenePlaybackBridge;
    }

    /**
     * Editor target: objects go straight to add. Since bridge stays null, the bridge-first
     * branches below fall through to the editor.
     */
    public EditorDispatcher(EnhanceVideoEditor enhanceVideoEditor) {
        this.editor = enhanceVideoEditor;
    }

    /**
     * Adds in a fixed order: media visuals, media animations, other visuals, other animations,
     * then the optional custom draw. Only the media visuals count toward maxTime.
     */
    public void addMedia(List<VisualM> mediaVisualList, List<AnimationEffects> mediaAnimationList,
                         List<VisualM> otherVisualList, List<AnimationEffects> otherAnimationList,
                         CustomDrawM customDraw) {
        // the longest timeline end among the media becomes maxTime
        int max = 0;
        for (M visual : mediaVisualList) {
            if (this.bridge != null) {
                bridge.addPending(visual);
            } else {
                editor.add(visual);
            }
            // Example: ends of 3000 and 5000 give max 5000.
            max = Math.max(visual.getTimelineEnd(), max);
        }
        // This overwrites rather than accumulates, so each call replaces the previous value, and
        // an empty media list sets it to 0.
        maxTime = max;

        for (AnimationEffects animationEffects : mediaAnimationList) {
            if (this.bridge != null) {
                bridge.addPending(animationEffects);
            } else {
                editor.add(animationEffects);
            }
        }

        for (VisualM visual : otherVisualList) {
            if (this.bridge != null) {
                bridge.addPending(visual);
            } else {
                editor.add(visual);
            }
        }

        for (AnimationEffects animationEffects : otherAnimationList) {
            if (this.bridge != null) {
                bridge.addPending(animationEffects);
            } else {
                editor.add(animationEffects);
            }
        }

        if (customDraw != null) {
            if (this.bridge != null) {
                bridge.addPending(customDraw);
            } else {
                editor.add(customDraw);
            }
        }
    }

    /**
     * The digestible flag only decides whether theme or special effects are added first.
     * Transitions and then the plain visual list always follow both.
     */
    public void addEffects(boolean digestible, int themeVFEffect, boolean multiEncoding,
                     List<M> mediaObjectMGroupList, boolean ifAnimation,
                     List<BlendEffectObject> blendEffectObjectList, List<VisualFilterConfig> allVFConfig,
                     List<AnimationEffects> animationEffectsList, List<BlendVisualM> themeAnimVisualList,
                     List<BlendVisualM> themeEffectVisualList, List<SEO> SEOList, List<T> transList, List<VisualM> visualList) {
        // true puts the theme before the special effects; false puts the special effects first.
        if (digestible) {
            addTheme(themeVFEffect, mediaObjectMGroupList, multiEncoding, ifAnimation, blendEffectObjectList,
                    themeAnimVisualList, themeEffectVisualList, animationEffectsList, allVFConfig);
            addSpecialEffects(SEOList);
        } else {
            addSpecialEffects(SEOList);
            addTheme(themeVFEffect, mediaObjectMGroupList, multiEncoding, ifAnimation, blendEffectObjectList,
                    themeAnimVisualList, themeEffectVisualList, animationEffectsList, allVFConfig);
        }

        for (T object : transList) {
            if (this.bridge != null) {
                bridge.addPending(object);
            } else {
                editor.add(object);
            }
        }

        for (VisualM visualList1 : visualList) {
            if (this.bridge != null) {
                bridge.addPending(visualList1);
            } else {
                editor.add(visualList1);
            }
        }
    }


    private void addSpecialEffects(List<SEO> seoList) {
        for (M seo : seoList) {
            // Only effects whose start is strictly before their end are added. Zero-length or
            // reversed spans are dropped without notice.
            if (seo.getTimelineStart() < seo.getTimelineEnd()) {
                if (this.bridge != null) {
                    bridge.addPending(seo);
                } else {
                    editor.add(seo);
                }
            }
        }
    }

    /**
     * mvIndex 0 builds a fresh ThemeConfig with the given blend effects; any other index looks one
     * up through AlvaZa.getCurrentMV. If no config or no media list comes back, theme media and
     * filters are skipped, but the anim visual, effect visual and animation lists are still added.
     * Unlike the other methods, this one checks the editor before the bridge and skips an object
     * when neither is set.
     */
    private void addTheme(int mvIndex, List<M> mediaObjectMGroupList, boolean multiEncodingMode, boolean ifAnimation,
                      List<BlendEffectObject> blendEffectObjectList, List<BlendVisualM> themeAnimVisualList,
                      List<BlendVisualM> themeEffectVisualList, List<AnimationEffects> animationEffectsList, List<VisualFilterConfig> vfConfigs) {
        ThemeConfig themeConfig;
        if (mvIndex == 0) {
            themeConfig = new ThemeConfig();
            ThemeManager.getInstance().applyBlendEffects(themeConfig, blendEffectObjectList);
        } else {
            themeConfig = AlvaZa.getCurrentMV(mvIndex);
        }
        if (themeConfig != null) {
            ArrayList<M> entityList = themeConfig.getMediaList(true, multiEncodingMode);
            if (entityList != null) {
                // The theme's media is appended to the caller's list, so that list is changed in
                // place; only the theme's own media are added to the target here.
                mediaObjectMGroupList.addAll(entityList);
                for (M obj : entityList) {
                    // Theme audio with a zero-length span at 0 is stretched to cover the media:
                    // with maxTime 5000 it gets the timeline 0 to 5000. Audio with any other span,
                    // and all audio while maxTime is 0, keeps its span.
                    if (obj instanceof AudioObject && maxTime > 0 && obj.getTimelineStart() == obj.getTimelineEnd()
                            && obj.getTimelineEnd() == 0) {
                        obj.setTimeline(0, maxTime);
                    }
                    if (this.editor != null) {
                        editor.add(obj);
                    } else if (this.bridge != null) {
                        bridge.addPending(obj);
                    }
                }
                // Runs on the whole appended list, so the caller's own media get filters here as
                // well as the theme media.
                applyFilters(ifAnimation, mediaObjectMGroupList, vfConfigs);
            }
        }
        for (BlendVisualM object : themeAnimVisualList) {
            if (this.editor != null) {
                editor.add(object);
            } else if (this.bridge != null) {
                bridge.addPending(object);
            }
        }

        for (BlendVisualM object : themeEffectVisualList) {
            if (this.editor != null) {
                editor.add(object);
            } else if (this.bridge != null) {
                bridge.addPending(object);
            }
        }

        for (AnimationEffects animationEffects : animationEffectsList) {
            if (this.editor != null) {
                editor.add(animationEffects);
            } else if (this.bridge != null) {
                bridge.addPending(animationEffects);
            }
        }
    }

    /**
     * Does nothing unless ifAnimation is set and the list has items. For each VisualM it adds
     * every config in order, passing true as the last argument only for the first config, then
     * commits. Non-visual entries are skipped, and with an empty config list each visual is still
     * committed.
     */
    public void applyFilters(boolean ifAnimation, List<M> mediaObjectMGroupList, List<VisualFilterConfig> vfConfigs) {
        if (ifAnimation && mediaObjectMGroupList != null && mediaObjectMGroupList.size() > 0) {
            for (M mediaObjectMGroup : mediaObjectMGroupList) {
                if (mediaObjectMGroup instanceof VisualM) {
                    VisualM visualObject = (VisualM) mediaObjectMGroup;
                    for (int i = 0; i < vfConfigs.size(); i++) {
                        VisualFilterConfig config = vfConfigs.get(i);
                        visualObject.addFilter(config.getId(), config.build(), i == 0);
                    }
                    visualObject.commitFilters();
                }
            }
        }
    }

    /**
     * Emulator audio goes first, then recorded audio, with no timeline changes.
     */
    public void addAudios(List<AudioObject> emulatorAduioList, List<AudioObject> recordAduioList) {
        for (AudioObject audioObject : emulatorAduioList) {
            if (this.bridge != null) {
                bridge.addPending(audioObject);
            } else {
                editor.add(audioObject);
            }
        }

        for (AudioObject audioObject : recordAduioList) {
            if (this.bridge != null) {
                bridge.addPending(audioObject);
            } else {
                editor.add(audioObject);
            }
        }

    }

    /**
     * Value from the latest addMedia call, or 0 before any call.
     */
    public int getMaxTime() {
        return maxTime;
    }
}
