package com.fenvavan.listener;

/**
 * A list that reloads its rows when the selection changed on another tab.
 */
public interface RefreshListener {
    /**
     * Rows are rebuilt from the shared selection, which another tab may have changed.
     */
    void refreshList();
}
