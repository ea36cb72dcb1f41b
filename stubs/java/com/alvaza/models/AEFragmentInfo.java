// Stand-in for the media SDK's After Effects template interface (the SDK's AE renderer can't be
// had): only the layer and timeline parts that LayerInfoImpl implements.
package com.alvaza.models;

import java.util.List;

public interface AEFragmentInfo {

    enum LayerType {
        UNKNOWN
    }

    /** Hears a layer's changes. */
    interface LayerCallBack {
    }

    interface TimeLine {
        float getStartTime();

        float getEndTime();
    }

    interface LayerInfo {
        LayerInfo copy();

        float getAspectRatio();

        float getStartTime();

        float getEndTime();

        LayerType getLayerType();

        LayerInfo setLayerType(LayerType layerType);

        MediaObject getMediaObject();

        void setMediaObject(MediaObject mediaObject);

        String getName();

        String getPath();

        void setPath(String path);

        String getRefId();

        List<TimeLine> getTimeLine();

        void setCallBack(LayerCallBack callBack);
    }
}
