/*
 * Shows a full-width popup with two share icons beside a tapped anchor view. The constructor
 * inflates the layout, wires both icons to one caller-supplied click listener and sets up the
 * window. showShareMenu reveals the share panel, and showPopup opens the popup above or below the
 * anchor depending on its screen height, with a slide-in. dismiss plays a slide-out first, and
 * DismissOnEndListener closes the window when it ends.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.fenvavan.R;

public class SharePopup extends PopupWindow {

    private View contentView;
    private Context context;
    private LinearLayout editLayout;
    private ImageView shareQqIcon, shareWeixinIcon;
    private RelativeLayout shareLayout;
    /**
     * Filled by getLocationOnScreen in showPopup with the anchor's screen x at index 0 and y at
     * index 1.
     */
    private int[] location = new int[2];

    /**
     * Null until the first showPopup, and dismiss closes at once while outAnimation is null.
     */
    private Animation inAnimation, outAnimation;

    public SharePopup(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_share_pop, null);

        editLayout = (LinearLayout) contentView.findViewById(R.id.llEdit);

        shareQqIcon = contentView.findViewById(R.id.ivShareQQ);
        shareWeixinIcon = contentView.findViewById(R.id.ivShareWeiXin);
        // Both icons share one listener, which must tell them apart by the clicked view's id.
        shareQqIcon.setOnClickListener(itemsOnClick);
        shareWeixinIcon.setOnClickListener(itemsOnClick);

        shareLayout = (RelativeLayout) contentView.findViewById(R.id.rlShare);

        //设置弹出窗体的View
        this.setContentView(contentView);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this.context, android.R.color.transparent)));
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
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
     * Vertical slide over 300 ms that slows toward the end, measured in fractions of the content's
     * own height: 1 is one height below rest, -1 one height above.
     */
    private Animation createAnimation(float start, float end) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    public void showShareMenu(){
        shareLayout.setVisibility(View.VISIBLE);
        editLayout.setBackgroundResource(R.drawable.share);
    }

    public void showPopup(View anchor){
        anchor.getLocationOnScreen(location);
        // UNSPECIFIED specs give the content's natural size before the window is shown, which the
        // offsets below need.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popup_hight = contentView.getMeasuredHeight();
        int popup_width = contentView.getMeasuredWidth();
        int anchor_width = anchor.getMeasuredWidth();

        // An anchor top more than 600 px down puts the popup above it. Example: anchor at (800,
        // 900), 100 px wide, popup 400x200 gives x = 500 and y = 680, which lines up the right
        // edges and leaves a 20 px gap.
        if (location[1] > 600){
            inAnimation = createAnimation(1, 0);
            outAnimation = createAnimation(0 , 1);
            contentView.startAnimation(inAnimation);
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - popup_width + anchor_width, location[1] - popup_hight - 20);
        }else{
            inAnimation = createAnimation(-1, 0);
            outAnimation = createAnimation(0 , -1);
            contentView.startAnimation(inAnimation);
            // Below the anchor, the offset anchor_width - popup_width lines up the right edges in
            // the same way.
            showAsDropDown(anchor, -popup_width + anchor_width, 0);
        }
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
            // Calls PopupWindow.dismiss directly, because calling the override would restart the
            // slide-out instead of closing.
            SharePopup.super.dismiss();
        }
    }
}
