package com.fenvavan.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of com.fenvavan's plain dialogs (StereoMergeDialog): a Dialog on the context's theme.
 */
public class BaseDialog extends Dialog {
    /**
     * Uses the context's default dialog theme; no style or layout is set here.
     */
    public BaseDialog(Context context) {
        super(context);
    }
}
