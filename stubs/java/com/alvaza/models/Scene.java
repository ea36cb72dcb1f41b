// Stand-in for the media SDK's scene on a video timeline (its renderer can't be had): the media shown
// together in one part of the timeline, its background (ExtScene) and its filters.
package com.alvaza.models;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.internal.ExtScene;

import java.util.ArrayList;
import java.util.List;

public class Scene {
    private final List<MediaObject> media = new ArrayList<>();
    private final ExtScene extScene = new ExtScene();

    public void addMedia(MediaObject mediaObject) {
        media.add(mediaObject);
    }

    public List<MediaObject> getAllMedia() {
        return media;
    }

    /** Seconds: the longest of its media. */
    public float getDuration() {
        float duration = 0;
        for (MediaObject item : media) {
            duration = Math.max(duration, item.getLineDuration());
        }
        return duration;
    }

    public ExtScene getExtScene() {
        return extScene;
    }

    public PermutationMode getPermutationMode() {
        return PermutationMode.COMBINATION_MODE;
    }

    /** Gives every media of the scene these filters. */
    public void changeFilterList(List<VisualFilterConfig> filters) throws InvalidArgumentException {
        if (filters == null) {
            throw new InvalidArgumentException("Filter list is null");
        }
        for (MediaObject item : media) {
            item.filterList = new ArrayList<>(filters);
        }
    }
}
