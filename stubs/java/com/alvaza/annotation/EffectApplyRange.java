// Stand-in for the media SDK's int-def of where an effect applies: 1 the whole scene, otherwise the
// media item (the SDK itself can't be had).
package com.alvaza.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface EffectApplyRange {
}
