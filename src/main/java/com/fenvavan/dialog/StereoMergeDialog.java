/*
 * Asks the user to confirm which of two audios goes to the left channel and which to the right,
 * showing both names and offering a switch button that swaps them. onCreate inflates the layout
 * and looks up the text views before initViews fills them and sets the click listeners, so
 * initViews must not run earlier. Confirm closes the dialog and passes the current left and right
 * order to the MergeConfirmListener, if one is set.
 */
package com.fenvavan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

/**
 * 双声道合并
 */
public class StereoMergeDialog extends BaseDialog implements View.OnClickListener {
    private TextView leftChannelText;
    private TextView rightChannelText;
    private TextView switchButton;
    private TextView cancelButton;
    private TextView confirmButton;
    private View dialogView;

    /**
     * Current channel assignment; the switch button swaps these two references, so they can differ
     * from the constructor's order.
     */
    private Audio leftAudio;
    private Audio rightAudio;

    private MergeConfirmListener listener;
    public StereoMergeDialog(@NonNull @NotNull Context context, Audio left, Audio right) {
        super(context);
        leftAudio = left;
        rightAudio = right;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        leftChannelText.setText(leftAudio.getName());
        rightChannelText.setText(rightAudio.getName());

        switchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public StereoMergeDialog setOnConfirmListener(MergeConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tvSwitch) {
            // Swaps the references through a temporary and rewrites both labels, so the screen
            // shows the order that confirm will report.
            Audio temp = leftAudio;
            leftAudio = rightAudio;
            rightAudio = temp;
            leftChannelText.setText(leftAudio.getName());
            rightChannelText.setText(rightAudio.getName());
        } else if (v.getId() == R.id.tvCancel) {
            dismiss();
        } else if (v.getId() == R.id.tvConfirm) {
            // The dialog closes before the callback runs; when no listener is set, nothing further
            // happens.
            dismiss();
            if (listener != null) {
                listener.onConfirm(leftAudio, rightAudio);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogView = View.inflate(getContext(), R.layout.dialog_stereo_merge_confirm, null);
        cancelButton = dialogView.findViewById(R.id.tvCancel);
        confirmButton = dialogView.findViewById(R.id.tvConfirm);
        switchButton = dialogView.findViewById(R.id.tvSwitch);
        leftChannelText = dialogView.findViewById(R.id.tvLeftChannel);
        rightChannelText = dialogView.findViewById(R.id.tvRightChannel);
        setContentView(dialogView);

        initViews();
    }

    public interface MergeConfirmListener {
        void onConfirm(Audio left, Audio right);
    }
}
