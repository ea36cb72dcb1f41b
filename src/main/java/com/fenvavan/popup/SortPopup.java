/*
 * Offers three sort choices (date, name, size) in a small popup and keeps the chosen one as an int
 * mode, shown by marking its text view as selected. A tap closes the popup, updates the mode and
 * the marks, and then passes the tapped view to the caller's listener, so the caller can read
 * getSortMode afterwards. setSortMode lets the caller sync the popup to a mode chosen elsewhere
 * before it is shown.
 */
package com.fenvavan.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvavan.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 排序弹窗
 */
public class SortPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Mode values held in sortMode; setSortMode and onClick map each one to its text view.
     */
    public static final int SORT_BY_DATE = 0;
    public static final int SORT_BY_NAME = 1;
    public static final int SORT_BY_SIZE = 2;

    /**
     * Starts as date, matching the selected state set on dateText in the constructor.
     */
    private int sortMode = SORT_BY_DATE;

    private final TextView sizeText;
    private final TextView nameText;
    private final TextView dateText;

    /**
     * May be null; onClick checks it before forwarding.
     */
    private final View.OnClickListener itemClickListener;

    public SortPopup(Context context, View.OnClickListener onItemClick) {
        this.itemClickListener = onItemClick;

        View contentView = View.inflate(context, R.layout.popup_audio_picker_sort, null);
        sizeText = contentView.findViewById(R.id.tv_sort_size);
        nameText = contentView.findViewById(R.id.tv_sort_name);
        dateText = contentView.findViewById(R.id.tv_sort_date);

        sizeText.setOnClickListener(this);
        nameText.setOnClickListener(this);
        dateText.setOnClickListener(this);

        dateText.setSelected(true);

        setContentView(contentView);

        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        update();
    }

    public int getSortMode() {
        return sortMode;
    }

    /**
     * Clears all three marks, then selects the one for the mode; a value other than the three
     * constants is still stored but leaves nothing selected.
     */
    public void setSortMode(int currentSortMode) {
        this.sortMode = currentSortMode;
        nameText.setSelected(false);
        sizeText.setSelected(false);
        dateText.setSelected(false);
        switch (currentSortMode) {
            case SORT_BY_NAME:
                nameText.setSelected(true);
                break;
            case SORT_BY_SIZE:
                sizeText.setSelected(true);
                break;
            case SORT_BY_DATE:
                dateText.setSelected(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Closes the popup first, then moves the mark to the tapped text and records its mode.
        dismiss();
        nameText.setSelected(false);
        sizeText.setSelected(false);
        dateText.setSelected(false);
        int id = v.getId();
        if (id == R.id.tv_sort_date) {
            dateText.setSelected(true);
            sortMode = SORT_BY_DATE;
        } else if (id == R.id.tv_sort_name) {
            nameText.setSelected(true);
            sortMode = SORT_BY_NAME;
        } else if (id == R.id.tv_sort_size) {
            sizeText.setSelected(true);
            sortMode = SORT_BY_SIZE;
        }

        // sortMode is already updated when the caller's listener runs, so getSortMode returns the
        // new choice there.
        if (itemClickListener != null) itemClickListener.onClick(v);

        // Reports the click to the analytics helper after the caller's listener has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
