/*
 * Shows a non-cancelable consent dialog whose text links to the user agreement and the privacy
 * policy, and reports the user's choice through a PolicyDialogHelper.PolicyListener. Agreeing
 * writes the agreed flag to PolicyPreferences before dismissing, so a later
 * PolicyDialogHelper.show skips the dialog. Disagreeing needs two taps within two seconds. The
 * remaining lifecycle overrides call super and then pass the event to SensorsDataAutoTrackHelper
 * for analytics.
 */
package com.hd.rectificationlib.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hd.rectificationlib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PolicyDialog extends DialogFragment implements View.OnClickListener {

    /**
     * May stay null; every call on it is guarded, so the dialog still works without a listener.
     */
    private PolicyDialogHelper.PolicyListener policyListener;
    /**
     * Starts at 0, so the first disagree tap always shows the warning toast.
     */
    private long lastBackPressTime;
    /**
     * Created in onActivityCreated; the agree branch of onClick relies on it being set by then.
     */
    private PolicyPreferences preferences;

    public void setPolicyListener(PolicyDialogHelper.PolicyListener policyListener) {
        this.policyListener = policyListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            preferences = PolicyPreferences.create(getActivity());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.disAgreenView) {
            //不同意
            if ((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000) {
                Toast.makeText(getActivity(), "连续点击两次退出应用", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                dismiss();
                if (policyListener != null) {
                    policyListener.onDisagree();
                }
            }
        } else if (v.getId() == R.id.agreenView) {
            //同意
            preferences.setAgreed(true);
            dismiss();
            if (policyListener != null) {
                policyListener.onAgree();
            }
        }
        // Runs for every click, including a first disagree tap that only shows the toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the no-title style and the theme take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rectification_dialog_rules_layout, container, false);
        TextView contentText = view.findViewById(R.id.contentText);
        View disAgreeView = view.findViewById(R.id.disAgreenView);
        View agreeView = view.findViewById(R.id.agreenView);
        disAgreeView.setOnClickListener(this);
        agreeView.setOnClickListener(this);
        // The span offsets below index into this exact string, so any edit to the text means
        // updating them.
        SpannableString spanned = new SpannableString("在使用本产品之前，请您阅读本产品相关的《用户协议》和《隐私政策》，点击“同意”表示您已经完全清楚并接受各条款。");
        // Range 20 to 24 covers the four characters inside the first pair of book-title brackets
        // (user agreement), without the brackets; range 27 to 31 covers the four inside the second
        // pair (privacy policy).
        spanned.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                if(policyListener != null){
                    policyListener.onUserAgreementClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 20, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                if(policyListener != null){
                    policyListener.onPrivacyPolicyClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 27, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither link would respond.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // Uses the same ranges as the clickable spans, so only the linked words are drawn in the
        // red color resource.
        spanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)), 20, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)), 27, 31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentText.setText(spanned);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Back presses and outside taps cannot close the dialog; only the two buttons dismiss
            // it.
            getDialog().setCancelable(false);
            final Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//去除自带背景
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Width is 80% of the screen width, so 1080 px gives 864 px; the height wraps the
                // content.
                layoutParams.width = (int) (dm.widthPixels * 0.8f);
                // Dims the activity behind the dialog to 70%.
                layoutParams.dimAmount = 0.7f;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
