package com.hd.rectificationlib.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The library's dialog: its content is set by the caller, its look by the given style.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        // No content is set here; the caller sets it before showing.
        super(context, themeResId);
    }
}
