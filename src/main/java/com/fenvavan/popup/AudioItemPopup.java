/*
 * Shows a three-row popup (date, name, size) beside an anchor view and slides it in and out. Taps
 * on each row go to the caller's click listener, while a tap on the surrounding content closes the
 * popup. The caller marks the current choice with one of the show*Icon methods. showAt chooses
 * placement above or below the anchor, builds a matching pair of slide animations and arms the
 * exit one, so dismiss plays it and only closes the window when it ends.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.fenvavan.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AudioItemPopup extends PopupWindow {

    private RelativeLayout dateItem;
    private RelativeLayout nameItem;
    private RelativeLayout sizeItem;

    private ImageView dateIcon;
    private ImageView nameIcon;
    private ImageView sizeIcon;

    private View contentView;

    private Animation showAnimation;


    /**
     * Null until the first showAt; dismiss uses it to choose between an animated close and an
     * immediate one.
     */
    private Animation hideAnimation;

    private Context context;

    /**
     * Reused buffer for getLocationOnScreen: index 0 receives the anchor's screen x and index 1
     * its screen y.
     */
    private int[] location = new int[2];


    public AudioItemPopup(final Context contectext, View.OnClickListener itemsOnClick) {
        super(contectext);
        this.context = contectext;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.pop_audio, null);
        // Taps on the content outside the rows close the popup; the rows have their own listeners,
        // so their taps do not reach this one.
        contentView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dateItem = (RelativeLayout) contentView.findViewById(R.id.rl_date);
        nameItem = (RelativeLayout) contentView.findViewById(R.id.rl_name);
        sizeItem = (RelativeLayout) contentView.findViewById(R.id.rl_size);

        dateIcon = (ImageView) contentView.findViewById(R.id.iv_date);
        nameIcon = (ImageView) contentView.findViewById(R.id.iv_name);
        sizeIcon = (ImageView) contentView.findViewById(R.id.iv_size);

        // All three rows share the caller's listener, which receives the tapped row view itself.
        dateItem.setOnClickListener(itemsOnClick);
        nameItem.setOnClickListener(itemsOnClick);
        sizeItem.setOnClickListener(itemsOnClick);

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


        // Date is marked when the popup is built; showNameIcon or showSizeIcon moves the mark.
        showDateIcon();
    }

    /**
     * Builds a 300 ms vertical slide measured in multiples of the content's own height: startY 1f
     * begins one full height below the resting place, -1f one height above, and 0f is the resting
     * place.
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
     * GONE removes the hidden icons from layout, so only the marked row reserves icon space.
     */
    private void hideAllIcons() {
        dateIcon.setVisibility(View.GONE);
        nameIcon.setVisibility(View.GONE);
        sizeIcon.setVisibility(View.GONE);
    }

    public void showDateIcon() {
        hideAllIcons();
        dateIcon.setVisibility(View.VISIBLE);
    }

    public void showNameIcon() {
        hideAllIcons();
        nameIcon.setVisibility(View.VISIBLE);
    }

    public void showSizeIcon() {
        hideAllIcons();
        sizeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Expects showview to be laid out already, because its measured width feeds the x offset.
     */
    public void showAt(View showview) {
        showview.getLocationOnScreen(location);

        // measure(0, 0) passes UNSPECIFIED specs, so width and height are the content's natural
        // size and not the MATCH_PARENT window width.
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();

        int anchorWidth = showview.getMeasuredWidth();

        // A fixed 600-pixel threshold on the anchor's screen y picks the side: anchors lower than
        // that open above, others drop down.
        if (location[1] > 600) {
            showAnimation = createSlideAnimation(1f, 0f);
            hideAnimation = createSlideAnimation(0f, 1f);
            contentView.startAnimation(showAnimation);
            // The x aligns the popup's right edge with the anchor's right edge: an anchor at x 800
            // with width 100 and a popup 400 wide gives 800 - 400 + 100 = 500, so both right edges
            // sit at 900.
            showAtLocation(showview, Gravity.NO_GRAVITY, location[0] - width + anchorWidth, location[1] - height - 20); // 20px gap
        } else {
            showAnimation = createSlideAnimation(-1f, 0f);
            hideAnimation = createSlideAnimation(0f, -1f);
            contentView.startAnimation(showAnimation);
            showAsDropDown(showview, -width + anchorWidth, 0);
        }

        // Arming the listener here makes the next dismiss slide the content out and close the
        // window when the slide ends.
        hideAnimation.setAnimationListener(new DismissOnAnimationEnd(this));
    }

    /**
     * Plays the exit slide instead of closing at once; the real close happens in
     * DismissOnAnimationEnd.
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
        final AudioItemPopup popup;

        DismissOnAnimationEnd(final AudioItemPopup popup) {
            this.popup = popup;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Calls PopupWindow's own dismiss, bypassing the override above, which would only
            // start the exit slide again and never close.
            AudioItemPopup.super.dismiss();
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
