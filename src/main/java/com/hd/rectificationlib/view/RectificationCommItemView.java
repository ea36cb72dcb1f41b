/*
 * A settings-style row view. The attribute constructor inflates a fixed layout into itself, then
 * fills the icon, title, right arrow and divider from the RectificationCommItemView styled
 * attributes. Callers read the title view, and read or change the right-hand text, through the
 * accessors.
 */
package com.hd.rectificationlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hd.rectificationlib.R;

public class RectificationCommItemView extends ConstraintLayout {

    public TextView getTitle_text() {
        return title_text;
    }

    private TextView title_text;

    public String getItem_right() {
        return item_right.getText().toString();
    }

    public void setItem_right(String item_right) {
        this.item_right.setText(item_right);
    }

    private TextView item_right;

    /**
     * This constructor does not inflate the layout, so title_text and item_right stay null.
     */
    public RectificationCommItemView(Context context) {
        super(context);
    }

    public RectificationCommItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View inflate = inflate(context, R.layout.rectification_comm_item_view, this);
        ImageView item_image = inflate.findViewById(R.id.item_image);
        ImageView img_nav = inflate.findViewById(R.id.img_nav);
        title_text = inflate.findViewById(R.id.item_title);
        item_right = inflate.findViewById(R.id.item_right);
        View cutOffRule = inflate.findViewById(R.id.cut_off_rule);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RectificationCommItemView);
        String title_text_c = ta.getString(R.styleable.RectificationCommItemView_title_text);
        ta.getString(R.styleable.RectificationCommItemView_right_text);
        Drawable right_icon = ta.getDrawable(R.styleable.RectificationCommItemView_right_icon);
        Drawable icon = ta.getDrawable(R.styleable.RectificationCommItemView_icon);
        // The divider is hidden unless show_rule is set to true.
        boolean show_rule = ta.getBoolean(R.styleable.RectificationCommItemView_show_rule, false);
        if (show_rule) {
            cutOffRule.setVisibility(VISIBLE);
        } else {
            cutOffRule.setVisibility(GONE);
        }
        // Without a right_icon attribute, the arrow falls back to the library's default mipmap.
        if (right_icon != null) {
            img_nav.setBackground(right_icon);
        } else {
            img_nav.setBackgroundResource(R.mipmap.rectification_icon_youj);
        }
        // A missing icon attribute yields null, which clears the image.
        item_image.setImageDrawable(icon);
        title_text.setText(title_text_c);
        // The TypedArray is recycled only after every attribute has been read from it.
        ta.recycle();
    }


}
