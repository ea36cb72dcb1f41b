/*
 * Shows a popup of five clickable rows, each with an indicator icon, as a drop-down centered under
 * an anchor view. The constructor wires all rows to one caller-supplied click listener and starts
 * with only the third icon visible. The caller marks a row with showIcon1 to showIcon5, each of
 * which hides all icons and then shows one, so after any such call exactly one icon is visible.
 * showDropDown slides the popup down into place. dismiss slides it back up first, and
 * DismissOnEndListener closes the window when that slide ends.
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

public class FadePopup extends PopupWindow {

    private View contentView;
    private Context context;
    private LinearLayout layout1, layout2, layout3, layout4, layout5;
    private ImageView icon1, icon2, icon3, icon4, icon5;
    /**
     * Filled by getLocationOnScreen in showDropDown with the anchor's screen x and y.
     */
    private int[] location = new int[2];

    /**
     * Null until the first showDropDown, and dismiss closes at once while outAnimation is null.
     */
    private Animation inAnimation, outAnimation;

    public FadePopup(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_fade_pop, null);

        layout1 = (LinearLayout) contentView.findViewById(R.id.llFade1s);
        layout2 = (LinearLayout) contentView.findViewById(R.id.llFade2s);
        layout3 = (LinearLayout) contentView.findViewById(R.id.llFade3s);
        layout4 = (LinearLayout) contentView.findViewById(R.id.llFade4s);
        layout5 = (LinearLayout) contentView.findViewById(R.id.llFade5s);
        //设置按钮监听
        layout1.setOnClickListener(itemsOnClick);
        layout2.setOnClickListener(itemsOnClick);
        layout3.setOnClickListener(itemsOnClick);
        layout4.setOnClickListener(itemsOnClick);
        layout5.setOnClickListener(itemsOnClick);

        icon1 = contentView.findViewById(R.id.ivFade1s);
        icon2 = contentView.findViewById(R.id.ivFade2s);
        icon3 = contentView.findViewById(R.id.ivFade3s);
        icon4 = contentView.findViewById(R.id.ivFade4s);
        icon5 = contentView.findViewById(R.id.ivFade5s);

        // Sets the third row as the initial choice before the popup is first shown.
        hideAllIcons();
        showIcon3();

        //设置弹出窗体的View
        this.setContentView(contentView);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this.context, android.R.color.transparent)));
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the popup close it, through
        // the overridden dismiss.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
    }

    /**
     * No-op listener so that DismissOnEndListener needs to override only onAnimationEnd.
     */
    public class AnimationAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {}
        @Override
        public void onAnimationRepeat(Animation animation) {}
        @Override
        public void onAnimationEnd(Animation animation) {}
    }

    /**
     * Vertical slide over 300 ms that slows toward the end; start and end are fractions of the
     * content's own height, so -1 is one height above its resting place and 0 at rest.
     */
    private Animation createAnimation(float start, float end) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    public void showIcon1(){
        hideAllIcons();
        icon1.setVisibility(View.VISIBLE);
    }

    public void showIcon2(){
        hideAllIcons();
        icon2.setVisibility(View.VISIBLE);
    }

    public void showIcon3(){
        hideAllIcons();
        icon3.setVisibility(View.VISIBLE);
    }

    public void showIcon4(){
        hideAllIcons();
        icon4.setVisibility(View.VISIBLE);
    }

    public void showIcon5(){
        hideAllIcons();
        icon5.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE, not GONE, keeps each icon's space, so the rows do not shift when the selection
     * changes.
     */
    public void hideAllIcons(){
        icon1.setVisibility(View.INVISIBLE);
        icon2.setVisibility(View.INVISIBLE);
        icon3.setVisibility(View.INVISIBLE);
        icon4.setVisibility(View.INVISIBLE);
        icon5.setVisibility(View.INVISIBLE);
    }

    public void showDropDown(View anchor){
        anchor.getLocationOnScreen(location);
        // UNSPECIFIED specs give the content's natural width before the window is shown, which the
        // centering offset needs.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popup_hight = contentView.getMeasuredHeight();
        int popup_width = contentView.getMeasuredWidth();
        int anchor_width = anchor.getMeasuredWidth();

        // Slides down from one height above, and back up on dismiss.
        inAnimation = createAnimation(-1, 0);
        outAnimation = createAnimation(0 , -1);

        contentView.startAnimation(inAnimation);

        // Centers the popup under the anchor. Example: anchor 100 px wide, popup 300 px gives (100
        // - 300) / 2 = -100, so 100 px sticks out on each side; integer division truncates, so a
        // 301 px popup also gives -100.
        showAsDropDown(anchor, (-popup_width + anchor_width)/2, 0);

        // Set after every show because each call builds a new outAnimation.
        outAnimation.setAnimationListener(new DismissOnEndListener());
    }

    @Override
    public void dismiss() {
        if (outAnimation != null) {
            contentView.startAnimation(outAnimation);
        } else {
            super.dismiss();
        }
    }

    class DismissOnEndListener extends AnimationAdapter {
        @Override
        public void onAnimationEnd(Animation animation) {
            // Calls PopupWindow.dismiss directly, because calling the override here would restart
            // the slide-out instead of closing.
            FadePopup.super.dismiss();
        }
    }
}
