/*
 * Holds one Lottie composition together with its layer list and the settings a fragment needs to
 * render: size, trim points, render type, full-scene flag and images folder. setLayers gives a
 * type, chosen by name, to each layer still marked unknown, sorts the layers by earliest start and
 * stores them. classifyLayers must then run to rebuild the editable and non-editable lists that
 * findLayerByRefId searches. copy returns a new instance that shares the composition but holds
 * copied layers, with the two lists pointing at those copies.
 */
package com.alvaza.models.internal;

import com.airbnb.lottie.LottieComposition;

import com.alvaza.models.AEFragmentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AEFragmentInfoImpl implements AEFragmentInfo {

    /**
     * Both keys are lowercased so setLayers can match them against lowercased layer names.
     */
    private static final String REPLACEABLE_PREFIX = "Replaceable".toLowerCase();
    private static final String FROM_PIC_KEY = "fromPic".toLowerCase();

    public int flags;

    /**
     * 保存AELayer信息，详细见{@link LayerInfoImpl}
     */
    private List<LayerInfo> layers = new ArrayList<>();
    /**
     * BODYMOVIN数据结构
     */
    private LottieComposition lottieComposition;
    /**
     * 保存可编辑的AELayer数统计
     */
    private List<LayerInfoImpl> editableLayers = new ArrayList<>();
    /**
     * 保存不可编辑的AELayer统计
     */
    private List<LayerInfoImpl> noneEditLayers = new ArrayList<>();
    /**
     * AE的宽度
     */
    private int width;
    /**
     * AE的高度
     */
    private int height;
    /**
     * 客户设置剪裁的开始时间点长度
     */
    private float trimStart = 0;
    /**
     * 客户设置剪裁的结束时间点长度
     */
    private float trimEnd = 0;
    /**
     * 动画模式
     */
    private int renderType = 0;
    /**
     * 动画是否是全屏模式 默认为非全屏模式
     */
    private boolean useAllScene;
    /**
     * 动画中图片文件夹位置
     */
    private String imagesFolder;

    /**
     * Called only by copy; it shares the composition object and rereads the size from its bounds,
     * leaving the other fields for copy to fill.
     */
    private AEFragmentInfoImpl(AEFragmentInfoImpl src) {
        lottieComposition = src.lottieComposition;
        width = lottieComposition.getBounds().width();
        height = lottieComposition.getBounds().height();
    }

    public String getImagesFolder() {
        return imagesFolder;
    }

    /**
     * The list is new but the layers in it are the same objects, so changes made to a layer still
     * show up here.
     */
    public List<LayerInfoImpl> getEditableLayers() {
        // 对内部信息进行包装，防止客户端直接修改
        return new ArrayList<>(editableLayers);
    }

    @Override
    public String getVersion() {
        return "";
    }

    /**
     * The float casts keep the fraction, e.g. 1080 / 1920 gives 0.5625 rather than 0.
     */
    public float getAspectRatio() {
        return (float) width / (float) height;
    }


    @Override
    public AEFragmentInfo copy() {
        AEFragmentInfoImpl copy = new AEFragmentInfoImpl(this);
        copy.trimStart = trimStart;
        copy.trimEnd = trimEnd;

        copy.useAllScene = useAllScene;
        copy.imagesFolder = imagesFolder;
        copy.renderType = renderType;
        if (this.layers != null) {
            int size = layers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // The editable/non-editable lists below reuse these copies, so in the copy
                    // the same layer is one object in every list.
                    copy.layers.add(this.layers.get(i).copy());
                }
            }
        }
        if (this.editableLayers != null) {
            int size = editableLayers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    LayerInfoImpl layer = this.editableLayers.get(i);
                    // indexOf relies on equals, which LayerInfoImpl does not override, so this
                    // finds the very same object; a layer that is missing from the main list is
                    // duplicated on its own.
                    int index = this.layers.indexOf(layer);
                    copy.editableLayers.add(index >= 0
                            ? (LayerInfoImpl) copy.layers.get(index) : layer.duplicate());
                }
            }
        }
        if (this.noneEditLayers != null) {
            int size = noneEditLayers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    LayerInfoImpl layer = this.noneEditLayers.get(i);
                    int index = this.layers.indexOf(layer);
                    copy.noneEditLayers.add(index >= 0
                            ? (LayerInfoImpl) copy.layers.get(index) : layer.duplicate());
                }
            }
        }
        return copy;
    }

    public int getRenderType() {
        return this.renderType;
    }

    @Override
    public float getDuration() {
        // The composition reports milliseconds; callers here work in seconds.
        return lottieComposition.getDuration() / 1000.0f;
    }

    @Override
    public float getFPS() {
        return this.lottieComposition.getFrameRate();
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Returns a new list over the same layer objects.
     */
    @Override
    public List<LayerInfo> getLayers() {
        List<LayerInfo> result = new ArrayList<>();
        result.addAll(layers);
        return result;
    }

    /**
     * 获取客户设置剪裁的结束时间点长度
     *
     * @return 结束时间点长度
     */
    @Override
    public float getTrimEnd() {
        return trimEnd;
    }

    @Override
    public float getTrimStart() {
        return trimStart;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public boolean isUseAllScene() {
        return useAllScene;
    }

    public LottieComposition getLottieComposition() {
        return lottieComposition;
    }

    /**
     * Must run after setLayers; a layer still typed UNKNOWN goes into neither list, and each entry
     * is cast to LayerInfoImpl.
     */
    public void classifyLayers() {
        editableLayers.clear();
        noneEditLayers.clear();
        // 根据图层类型进行分类
        for (AEFragmentInfo.LayerInfo layer :
                this.layers) {
            if (layer.getLayerType() == AEFragmentInfo.LayerType.NONE_EDIT) {
                noneEditLayers.add((LayerInfoImpl) layer);
            } else if (layer.getLayerType() == AEFragmentInfo.LayerType.EDIT) {
                editableLayers.add((LayerInfoImpl) layer);
            }

        }
    }

    /**
     * 设置动画中图片文件夹位置
     *
     * @param path 图片文件夹路径
     */
    @Override
    public void setImagesFolder(String path) {
        imagesFolder = path;
    }

    @Override
    public void setRenderType(int renderType) {
        // 限定值的范围
        if (renderType == 0 || renderType == 1) {
            // Any other value is ignored and the previous type is kept; type 1 makes
            // AEFragTimeLineInfo.draw render through an offscreen bitmap.
            this.renderType = renderType;
        }
    }

    /**
     * 设置客户设置剪裁的结束时间点
     *
     * @param trimEnd 时间点
     */
    @Override
    public void setTrimEnd(float trimEnd) {
        this.trimEnd = trimEnd;
    }

    @Override
    public void setTrimStart(float trimStart) {
        this.trimStart = trimStart;
    }

    @Override
    public AEFragmentInfo setUseAllScene(boolean useAllScene) {
        this.useAllScene = useAllScene;
        return this;
    }

    public List<LayerInfoImpl> getNoneEditLayers() {
        // 拷贝传递，防止修改内部信息
        return new ArrayList<>(noneEditLayers);
    }

    @Override
    public String toString() {
        return "AEFragmentInfoImpl{" +
                "mLottieComposition=" + lottieComposition +
                ", mListLayerInfo=" + layers +
                ", width=" + width +
                ", height=" + height +
                ", nTrimStart=" + trimStart +
                ", nTrimEnd=" + trimEnd +
                ", editableLayers=" + editableLayers +
                ", noneEditLayers=" + noneEditLayers +
                ", mUseAllScene=" + useAllScene +
                '}';
    }

    /**
     * Only layers typed UNKNOWN are reclassified; others keep their type. The given list is itself
     * sorted in place and its layers are stored by reference; a null or empty list leaves the
     * layer list empty. The editable and non-editable lists are not touched here.
     */
    public void setLayers(List<LayerInfoImpl> list, int version) {
        layers.clear();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (LayerInfo layerInfo : list) {
            if (layerInfo.getLayerType() == AEFragmentInfo.LayerType.UNKNOWN) {
                // The name is lowercased once so every check below is case-insensitive.
                String lowName = layerInfo.getName().toLowerCase();
                if (version >= 2) {
                    // V2的版本需要判断Replaceable的不规范数据
                    if (lowName.startsWith(REPLACEABLE_PREFIX) ||
                            lowName.contains(FROM_PIC_KEY)) {
                        // A name such as "Replaceable_1" or one containing "fromPic" becomes
                        // editable and any other name becomes fixed; the continue skips the older
                        // rules.
                        layerInfo.setLayerType(AEFragmentInfo.LayerType.EDIT);
                        continue;
                    } else {
                        layerInfo.setLayerType(AEFragmentInfo.LayerType.NONE_EDIT);
                        continue;
                    }
                }
                // 老版本的数据逻辑过滤静态图名称包含background和"背景"的
                if (lowName.contains("background".toLowerCase()) ||
                        lowName.contains("背景".toLowerCase())) {
                    layerInfo.setLayerType(AEFragmentInfo.LayerType.NONE_EDIT);
                    continue;
                }
                // In older data any other unknown layer becomes editable.
                layerInfo.setLayerType(AEFragmentInfo.LayerType.EDIT);
            }
        }
        // Uses LayerInfoImpl.compareTo, which orders by earliest span start; layers without spans
        // compare equal to all others.
        Collections.sort(list);
        layers.addAll(list);
    }

    public AEFragmentInfoImpl(LottieComposition lottieComposition) {
        this.lottieComposition = lottieComposition;
        this.width = lottieComposition.getBounds().width();
        this.height = lottieComposition.getBounds().height();
    }

    /**
     * Returns null when nothing matches; it searches only the two classified lists, so it finds
     * nothing before classifyLayers has run.
     */
    public LayerInfo findLayerByRefId(String refId) {
        LayerInfo layerInfo = null;
        LayerInfo temp;
        int size = editableLayers.size();
        for (int i = 0; i < size; i++) {
            temp = editableLayers.get(i);
            if (temp.getRefId().equals(refId)) {
                layerInfo = temp;
                break;
            }
        }
        // 不可编辑图层中的匹配优先
        size = noneEditLayers.size();
        for (int i = 0; i < size; i++) {
            temp = noneEditLayers.get(i);
            if (temp.getRefId().equals(refId)) {
                layerInfo = temp;
                break;
            }
        }
        return layerInfo;
    }
}
