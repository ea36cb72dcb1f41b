package com.zaltevio.audioeditor.binding.callback;

import android.view.View;

/**
 * Click listener of a data-binding layout: hands the click to the binding with the id of the
 * view's listener in the layout.
 */
public final class ViewClickListener implements View.OnClickListener {

    private final ClickCallback callback;
    private final int sourceId;

    public ViewClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        // Every click goes to the one callback, and sourceId tells it which of the layout's
        // listeners fired.
        callback.onClick(sourceId, v);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }
}
