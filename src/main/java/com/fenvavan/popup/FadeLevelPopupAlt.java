/*
 * Presents five fade-duration rows in a dropdown under an anchor view and marks the current one
 * with an icon. Each row tap reaches the caller's listener, and the caller moves the mark through
 * the matching showFade*Icon call; the third row starts marked. showAt always drops the popup
 * below the anchor, centred horizontally, and prepares a slide-down entrance and a slide-up exit.
 * dismiss runs the exit slide and closes the window at its end, or closes directly if showAt has
 * not run yet.
 */
package com.fenvavan.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.fenvavan.R;

/**
 * 淡入淡出时长选择弹框
 */
public class FadeLevelPopupAlt extends PopupWindow {

    private LinearLayout fade1sItem;
    private LinearLayout fade2sItem;
    private LinearLayout fade3sItem;
    private LinearLayout fade4sItem;
    private LinearLayout fade5sItem;

    private ImageView fade1sIcon;
    private ImageView fade2sIcon;
    private ImageView fade3sIcon;
    private ImageView fade4sIcon;
    private ImageView fade5sIcon;

    private View contentView;

    private Animation showAnimation;
    private Animation hideAnimation;

    private Context context;

    /**
     * Reused buffer for getLocationOnScreen: index 0 receives the anchor's screen x and index 1
     * its screen y.
     */
    private int[] location = new int[2];

    public FadeLevelPopupAlt(final Context contectext, View.OnClickListener itemsOnClick) {
        super(contectext);
        this.context = contectext;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_fade_pop, null);

        fade1sItem = contentView.findViewById(R.id.llFade1s);
        fade2sItem = contentView.findViewById(R.id.llFade2s);
        fade3sItem = contentView.findViewById(R.id.llFade3s);
        fade4sItem = contentView.findViewById(R.id.llFade4s);
        fade5sItem = contentView.findViewById(R.id.llFade5s);

        // The five rows share the caller's listener, which receives the tapped row view itself.
        fade1sItem.setOnClickListener(itemsOnClick);
        fade2sItem.setOnClickListener(itemsOnClick);
        fade3sItem.setOnClickListener(itemsOnClick);
        fade4sItem.setOnClickListener(itemsOnClick);
        fade5sItem.setOnClickListener(itemsOnClick);

        fade1sIcon = contentView.findViewById(R.id.ivFade1s);
        fade2sIcon = contentView.findViewById(R.id.ivFade2s);
        fade3sIcon = contentView.findViewById(R.id.ivFade3s);
        fade4sIcon = contentView.findViewById(R.id.ivFade4s);
        fade5sIcon = contentView.findViewById(R.id.ivFade5s);

        hideAllIcons();
        showFade3sIcon();

        setContentView(contentView);

        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(contectext, android.R.color.transparent)));

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with setFocusable(true), a touch outside the window dismisses it.
        setOutsideTouchable(true);

        update();
    }



    /**
     * Builds a 300 ms vertical slide in multiples of the content's height: -1f starts one height
     * above the resting place and 0f is the resting place.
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
     * Each show method hides all five icons before revealing its own, so only one mark remains.
     */
    public void showFade1sIcon() {
        hideAllIcons();
        fade1sIcon.setVisibility(View.VISIBLE);
    }

    public void showFade2sIcon() {
        hideAllIcons();
        fade2sIcon.setVisibility(View.VISIBLE);
    }



    public void showFade3sIcon() {
        hideAllIcons();
        fade3sIcon.setVisibility(View.VISIBLE);
    }

    public void showFade4sIcon() {
        hideAllIcons();
        fade4sIcon.setVisibility(View.VISIBLE);
    }

    public void showFade5sIcon() {
        hideAllIcons();
        fade5sIcon.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps each icon's space, so the rows do not shift when the mark moves.
     */
    public void hideAllIcons(){
        fade1sIcon.setVisibility(View.INVISIBLE);
        fade2sIcon.setVisibility(View.INVISIBLE);
        fade3sIcon.setVisibility(View.INVISIBLE);
        fade4sIcon.setVisibility(View.INVISIBLE);
        fade5sIcon.setVisibility(View.INVISIBLE);

    }

    /**
     * Expects showview to be laid out already, because its measured width feeds the x offset.
     */
    public void showAt(View showview){
        showview.getLocationOnScreen(location);

        // measure(0, 0) uses UNSPECIFIED specs, giving the content's natural width for the
        // centring below.
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();

        int anchorWidth = showview.getMeasuredWidth();

        showAnimation = createSlideAnimation(-1f, 0f);
        hideAnimation = createSlideAnimation(0f, -1f);
        contentView.startAnimation(showAnimation);
        // Centres the popup on the anchor: anchor width 60 and popup width 200 give (-200 + 60) /
        // 2 = -70, so 70 px overhang on each side.
        showAsDropDown(showview, (-width + anchorWidth) / 2, 0);

        // Arming the listener here makes the next dismiss slide up and close the window once the
        // slide ends.
        hideAnimation.setAnimationListener(new FadeLevelPopupAlt.DismissOnAnimationEnd(this));
    }

    /**
     * Plays the exit slide instead of closing at once; DismissOnAnimationEnd does the real close.
     */
    @Override
    public void dismiss() {
        if (hideAnimation != null) {
            contentView.startAnimation(hideAnimation);
        } else {
            super.dismiss();
        }
    }

    class DismissOnAnimationEnd extends FadeLevelPopupAlt.NoOpAnimationListener {

        final FadeLevelPopupAlt popup;

        DismissOnAnimationEnd(final FadeLevelPopupAlt popup) {
            this.popup = popup;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Calls PopupWindow's own dismiss, bypassing the override above, which would only
            // restart the exit slide.
            FadeLevelPopupAlt.super.dismiss();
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
