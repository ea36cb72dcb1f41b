package com.fenvavan.listener;

/**
 * Told when a list added an audio to the shared selection or removed one from it.
 */
public interface SelectionChangeListener {
    /**
     * Carries no detail of what changed; read the shared selection for it.
     */
    void onSelectionChanged();
}
