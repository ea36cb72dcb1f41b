// Stand-in for the media SDK's After Effects template interface (the SDK's AE renderer can't be
// had): what AEFragmentInfoImpl and LayerInfoImpl implement.
package com.alvaza.models;

import java.util.List;

public interface AEFragmentInfo {

    String getVersion();

    AEFragmentInfo copy();

    /** Seconds. */
    float getDuration();

    float getFPS();

    int getWidth();

    int getHeight();

    List<LayerInfo> getLayers();

    float getTrimStart();

    void setTrimStart(float trimStart);

    float getTrimEnd();

    void setTrimEnd(float trimEnd);

    boolean isUseAllScene();

    AEFragmentInfo setUseAllScene(boolean useAllScene);

    void setImagesFolder(String path);

    void setRenderType(int renderType);

    enum LayerType {
        UNKNOWN, EDIT, NONE_EDIT
    }

    /** Hears a layer's changes. */
    interface LayerCallBack {
    }

    /** A template's fixed opening and ending (seconds), between which a longer fragment loops the middle. */
    class FlexibleTimeParam {
        private final float fixedStart, fixedEnd;
        private final boolean fixedStartVisibility;

        public FlexibleTimeParam(float fixedStart, float fixedEnd, boolean fixedStartVisibility) {
            this.fixedStart = fixedStart;
            this.fixedEnd = fixedEnd;
            this.fixedStartVisibility = fixedStartVisibility;
        }

        public float getFixedStart() {
            return fixedStart;
        }

        public float getFixedEnd() {
            return fixedEnd;
        }

        public boolean isFixedStartVisibility() {
            return fixedStartVisibility;
        }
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
