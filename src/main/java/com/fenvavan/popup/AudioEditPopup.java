/*
 * Shows a full-width popup beside a tapped anchor view, offering either a row of four action icons
 * or a panel of two share icons. The constructor inflates the layout, wires all six icons to the
 * caller's single click listener and sets up the window. The caller then picks a panel with
 * showEditMenu or showShareMenu and calls showPopup, which uses the anchor's screen position to
 * open the popup above or below it. showPopup also builds a matching pair of slide animations.
 * dismiss plays the slide-out first, and DismissOnEndListener closes the window only when that
 * slide ends.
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

public class AudioEditPopup extends PopupWindow {

    private View contentView;
    private Context context;
    private LinearLayout editLayout;
    private LinearLayout editsLayout;
    private ImageView cropIcon, addIcon, mixIcon, convertIcon, shareQqIcon, shareWeixinIcon;
    private RelativeLayout shareLayout;
    /**
     * Filled by getLocationOnScreen in showPopup with the anchor's x at index 0 and y at index 1,
     * in screen pixels, and overwritten on each show.
     */
    private int[] location = new int[2];

    /**
     * Both stay null until the first showPopup, and dismiss closes at once while outAnimation is
     * still null.
     */
    private Animation inAnimation, outAnimation;

    public AudioEditPopup(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.my_audio_pop, null);

        editLayout = (LinearLayout) contentView.findViewById(R.id.llEdit);
        editsLayout = (LinearLayout) contentView.findViewById(R.id.llEdits);
        cropIcon = contentView.findViewById(R.id.ivCrop);
        addIcon = contentView.findViewById(R.id.ivAdd);
        mixIcon = contentView.findViewById(R.id.ivMix);
        convertIcon = contentView.findViewById(R.id.ivZhuanHuan);
        // One listener serves all six icons, so it must tell them apart by the clicked view's id.
        cropIcon.setOnClickListener(itemsOnClick);
        addIcon.setOnClickListener(itemsOnClick);
        mixIcon.setOnClickListener(itemsOnClick);
        convertIcon.setOnClickListener(itemsOnClick);

        shareQqIcon = contentView.findViewById(R.id.ivShareQQ);
        shareWeixinIcon = contentView.findViewById(R.id.ivShareWeiXin);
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
        // Focusable together with outside-touchable lets a tap outside the popup close it, and
        // that close goes through the overridden dismiss below.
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
     * content's own height, so 1 is one full height below its resting place, -1 one height above
     * and 0 at rest, while x never moves.
     */
    private Animation createAnimation(float start, float end) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    public void showEditMenu(){
        editsLayout.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);
    }

    public void showShareMenu(){
        editsLayout.setVisibility(View.GONE);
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

        // An anchor whose top is more than 600 px down the screen gets the popup above it.
        // Example: anchor at (800, 900), 100 px wide, popup 400x200 gives x = 800 - 400 + 100 =
        // 500 and y = 900 - 200 - 20 = 680, so the right edges meet and the popup ends 20 px above
        // the anchor.
        if (location[1] > 600){
            // Slides up from one height below into place, and back down on dismiss.
            inAnimation = createAnimation(1, 0);
            outAnimation = createAnimation(0 , 1);
            contentView.startAnimation(inAnimation);
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - popup_width + anchor_width, location[1] - popup_hight - 20);
        }else{
            // Slides down from one height above, and back up on dismiss.
            inAnimation = createAnimation(-1, 0);
            outAnimation = createAnimation(0 , -1);
            contentView.startAnimation(inAnimation);
            // An x offset of anchor_width - popup_width lines up the right edges, as in the branch
            // above.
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
            // Calls PopupWindow.dismiss directly, because calling the override here would restart
            // the slide-out instead of closing.
            AudioEditPopup.super.dismiss();
        }
    }
}
