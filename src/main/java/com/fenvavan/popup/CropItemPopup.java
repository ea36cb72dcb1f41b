/*
 * Shows a popup of crop settings beside an anchor view: volume and speed sliders, fade-in and
 * fade-out switches, and start and end time cards. Taps on the labels, switches and time cards are
 * all forwarded to the caller's listener. showAt picks placement above or below the anchor from
 * the anchor's screen y, builds matching slide animations and arms the exit one. dismiss then
 * slides the content out and closes the window only when that slide ends.
 */
package com.fenvavan.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.fenvavan.R;

public class CropItemPopup extends PopupWindow {

    private View contentView;

    private SeekBar volumeSeekBar;
    private SeekBar speedSeekBar;

    private TextView volumeText;
    private TextView speedText;
    private TextView fadeInText;
    private TextView fadeOutText;

    private Switch fadeInSwitch;
    private Switch fadeOutSwitch;

    private CardView startTimeCard;
    private CardView endTimeCard;

    private Animation showAnimation;
    private Animation hideAnimation;


    private Context context;

    /**
     * Reused buffer for getLocationOnScreen: index 0 receives the anchor's screen x and index 1
     * its screen y.
     */
    private int[] location = new int[2];


    public CropItemPopup(final Context contectext, View.OnClickListener itemsOnClick) {
        super(contectext);
        this.context = contectext;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.crop_pop_item, null);
        volumeSeekBar = (SeekBar) contentView.findViewById(R.id.seebarVolume);
        speedSeekBar = (SeekBar) contentView.findViewById(R.id.seekbarSpeed);
        volumeText = (TextView) contentView.findViewById(R.id.tvVolume);
        speedText = (TextView) contentView.findViewById(R.id.tvSpeed);
        // Every clickable element shares itemsOnClick, which receives the tapped view itself.
        volumeText.setOnClickListener(itemsOnClick);
        speedText.setOnClickListener(itemsOnClick);

        fadeInText = (TextView) contentView.findViewById(R.id.tvFadeIn);
        fadeOutText = (TextView) contentView.findViewById(R.id.tvFadeOut);

        fadeInText.setOnClickListener(itemsOnClick);
        fadeOutText.setOnClickListener(itemsOnClick);

        fadeInSwitch = (Switch) contentView.findViewById(R.id.switchFadeIn);
        fadeOutSwitch = (Switch) contentView.findViewById(R.id.switchFadeOut);

        // The switches are wired with a click listener, not a checked-change listener.
        fadeInSwitch.setOnClickListener(itemsOnClick);
        fadeOutSwitch.setOnClickListener(itemsOnClick);

        startTimeCard = (CardView) contentView.findViewById(R.id.cvStartTime);
        endTimeCard = (CardView) contentView.findViewById(R.id.cvEndTime);

        startTimeCard.setOnClickListener(itemsOnClick);
        endTimeCard.setOnClickListener(itemsOnClick);

        int height = contentView.getMeasuredHeight();

        // 设置弹窗的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // Together with setFocusable(true), a touch outside the window dismisses it.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable作为背景
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(contectext, android.R.color.transparent));
        this.setBackgroundDrawable(dw);

    }

    /**
     * Builds a 300 ms vertical slide measured in multiples of the content's own height: 1f starts
     * one height below the resting place, -1f one height above, and 0f is the resting place.
     */
    private Animation createSlideAnimation(float startY, float endY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, startY,
                Animation.RELATIVE_TO_SELF, endY
        );
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }


    /**
     * Expects showview to be laid out already, because its measured width feeds the x offset.
     */
    public void showAt(View showview) {
        showview.getLocationOnScreen(location);

        // measure(0, 0) passes UNSPECIFIED specs, so the sizes are the content's natural size and
        // not the MATCH_PARENT window width.
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();

        int anchorWidth = showview.getMeasuredWidth();

        // Anchors below half the popup height take the show-above branch; anchors near the top
        // (Y under half the popup height) drop down below the anchor.
        if (location[1] > height / 2) {
            showAnimation = createSlideAnimation(1f, 0f);
            hideAnimation = createSlideAnimation(0f, 1f);
            contentView.startAnimation(showAnimation);
            // The popup's bottom ends 20 px above the anchor's top: anchor y 900 with popup height
            // 400 gives y 900 - 400 - 20 = 480, so the bottom sits at 880. The x lines up the two
            // right edges.
            showAtLocation(showview, Gravity.NO_GRAVITY, location[0] - width + anchorWidth, location[1] - height - 20); // 20px gap
        } else {
            showAnimation = createSlideAnimation(-1f, 0f);
            hideAnimation = createSlideAnimation(0f, -1f);
            contentView.startAnimation(showAnimation);
            // Same right-edge alignment, given as an offset from the anchor's left edge for the
            // drop-down position.
            showAsDropDown(showview, -width + anchorWidth, 0);
        }

        // Arming the listener here makes the next dismiss slide the content out and close the
        // window once the slide ends.
        hideAnimation.setAnimationListener(new DismissOnAnimationEnd(this));

    }

    /**
     * Before any showAt the hide animation is null, so the popup closes immediately; after that it
     * plays the exit slide first.
     */
    @Override
    public void dismiss() {
        if (hideAnimation != null) {
            contentView.startAnimation(hideAnimation);
        } else {
            super.dismiss();
        }
    }

    class DismissOnAnimationEnd extends NoOpAnimationListener {
        final CropItemPopup popup;

        DismissOnAnimationEnd(final CropItemPopup popup) {
            this.popup = popup;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Calls PopupWindow's own dismiss, bypassing the override above, which would only
            // restart the exit slide.
            CropItemPopup.super.dismiss();
        }
    }

    /**
     * Empty bodies for all three callbacks, so a subclass overrides only the one it needs.
     */
    public class NoOpAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


}
