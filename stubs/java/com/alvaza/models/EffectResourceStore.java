// Stand-in for the media SDK's holder of an effect's generated resources (the SDK can't be had).
package com.alvaza.models;

public interface EffectResourceStore {
    Object getData();

    void setData(Object data);
}
