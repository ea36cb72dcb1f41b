// Stand-in for the media SDK's copying of a media item's look onto its engine item (its renderer can't
// be had): the speed goes over; flips, clips and colour settings are not rendered.
package com.alvaza.utils.build;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.MediaObject;

public class MediaPropertyUtils {
    public static void apply(ImageObject image, MediaObject media) {
        image.setSpeed(media.getSpeed());
    }
}
