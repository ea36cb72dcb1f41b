package com.fenvavan.entity;

/**
 * Anything listed by its name.
 */
public interface NamedEntity {
    /**
     * The name may be null where none has been set, as for Audio.
     */
    String getName();
}
