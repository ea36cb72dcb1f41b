package com.alvaza.customFilter;

import com.alvaza.internal.editor.utils.ParcelWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义纹理涉及的资源.
 */
public final class TextureResource {
    /**
     * texture is inner resource
     */
    public static final int TEXTURE_RES_TYPE_INTERNAL = 0x1;
    /**
     * texture from sdcard
     */
    public static final int TEXTURE_RES_TYPE_PATH = 0x2;

    /**
     * the texture filter mode
     */
    public enum TextureFilterMode {
        Nearest,
        Linear
    }

    /**
     * the texture warp mode
     */
    public enum TextureWarpMode {
        ClampToEdge,
        Repeat,
        MirroredRepeat
    }

    private int resourceType = TEXTURE_RES_TYPE_INTERNAL;
    private String resourcePath;
    private String textureName;
    private TextureWarpMode warpMode = TextureWarpMode.ClampToEdge;
    private TextureFilterMode filterMode = TextureFilterMode.Linear;
    private List<TimedResourcePath> resourcePaths = new ArrayList<>();


    public TextureResource(String textureName) {
        this.textureName = textureName;
    }

    /**
     * Use resource from a path.
     *
     * @param textureName the texture name
     */
    public TextureResource(String textureName,String path) {
        this(textureName,TEXTURE_RES_TYPE_PATH,path, TextureWarpMode.ClampToEdge, TextureFilterMode.Linear);
    }

    public TextureResource(String textureName,int textureResType, String resPath, TextureWarpMode warpMode) {
        this(textureName,textureResType, resPath, warpMode, TextureFilterMode.Linear);
    }

    public TextureResource(String textureName,int textureResType, String resPath, TextureWarpMode warpMode, TextureFilterMode filterMode) {
        this.textureName = textureName;
        this.resourceType = textureResType;
        this.resourcePath = resPath;
        this.warpMode = warpMode;
        this.filterMode = filterMode;
    }

    /**
     * 增加纹理资源.可实现一个纹理在不同时间轴段显示不同的图片.
     *
     * @param resPath the resource path
     * @param mSec    the msec
     */
    public TextureResource addResourcePathAtTime(String resPath, int mSec) {
        resourcePaths.add(new TimedResourcePath(resPath, mSec));
        resourceType = TEXTURE_RES_TYPE_PATH;
        return this;
    }

    /**
     * 清除资源.
     */
    public TextureResource clear() {
        resourcePaths.clear();
        return this;
    }

    /**
     * Gets filter mode.
     *
     * @return the filter mode
     */
    public TextureFilterMode getFilterMode() {
        // A null mode passed to a constructor reads back as Linear.
        return filterMode == null ? TextureFilterMode.Linear : filterMode;
    }

    /**
     * Gets resource path.
     *
     * @return the resource path
     */
    public String getResourcePath() {
        return resourcePath;
    }

    /**
     * Gets resource type.
     *
     * @return the resource type
     */
    public int getResourceType() {
        return resourceType;
    }

    /**
     * Gets texture name.
     *
     * @return the texture name
     */
    public String getTextureName() {
        return textureName;
    }

    /**
     * Gets warp mode.
     *
     * @return the warp mode
     */
    public TextureWarpMode getWarpMode() {
        // A null mode reads back as ClampToEdge.
        return warpMode == null ? TextureWarpMode.ClampToEdge : this.warpMode;
    }

    /**
     * Write parcel texture resource.
     *
     * @param writer the writer
     * @return writer texture resource
     */
    public TextureResource writeParcel(ParcelWriter writer) {
        writer.writeString(this.getTextureName());
        writer.writeInt(this.getResourceType());
        writer.writeInt(this.getWarpMode().ordinal());
        writer.writeInt(this.getFilterMode().ordinal());
        if (this.getResourceType() > TEXTURE_RES_TYPE_INTERNAL) {
            // Count is at least 1: with no timed paths, a single (0, resourcePath) entry is
            // written instead.
            writer.writeInt(Math.max(1, this.resourcePaths.size()));
            if (this.resourcePaths.size() > 0) {
                for (TimedResourcePath pathObj : this.resourcePaths) {
                    writer.writeLong(pathObj.time);
                    writer.writeString(pathObj.path);
                }
            } else {
                writer.writeLong(0L);
                writer.writeString(this.getResourcePath());
            }
        }
        return this;
    }

    private static class TimedResourcePath {
        private final String path;
        private final long time;

        /**
         * The millisecond value is widened from int to long for writing.
         */
        private TimedResourcePath(String path, int time) {
            this.path = path;
            this.time = time;
        }
    }
}
