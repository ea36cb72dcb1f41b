/*
 * Binds the entries of a file browser. Folder rows, recognised by the ic_dir icon, show an arrow
 * and hide the checkbox. Audio rows show a checkbox whose state comes from a selection list owned
 * by the caller. A "check" payload refreshes only the checkbox and the highlight, and the checkbox
 * art is chosen once per holder from the selection limit.
 */
package com.fenvavan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FileAudioAdapter extends BaseQuickAdapter<Audio, BaseViewHolder> {

    private  String tag = "FileAudioAdapter";
    private int maxSelectCount = Integer.MAX_VALUE;
    /**
     * Owned by the caller and only read here.
     */
    private final List<Audio> selectedAudios;

    public FileAudioAdapter(@Nullable List<Audio> data, List<Audio> selectedAudios, int maxSelectCount) {
        super(R.layout.layout_file_aduio_adapter, data);
        this.maxSelectCount = maxSelectCount;
        this.selectedAudios = selectedAudios;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Audio audio) {
        // indexOf uses equality and finds the first match, so the divider appears under the last
        // row of a list longer than five, provided that entry has no earlier equal: with six
        // items, that is position 5.
        if (getData().size() > 5 && getData().indexOf(audio) == getData().size() - 1) {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_name, audio.getName());
        helper.setText(R.id.tv_year, audio.getYear());
        helper.setImageResource(R.id.iv_audio, audio.getIconRes());
        ImageView iv_arrow = helper.getView(R.id.iv_arrow);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // Folders are told apart only by their icon resource.
        if (audio.getIconRes() == R.drawable.ic_dir) {
            iv_arrow.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        } else {
            iv_arrow.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }
        // The checked state and the row highlight come from selectedAudios for every row, folders
        // included.
        checkBox.setChecked(selectedAudios.contains(audio));
        helper.getView(R.id.rl_audio).setSelected(checkBox.isChecked());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // 268435729 is a view type of the base adapter that has no checkbox
        if (viewType != 268435729) {
            CheckBox select = baseViewHolder.getView(R.id.checkbox);
            select.setCompoundDrawablesWithIntrinsicBounds( maxSelectCount > 1 ? R.drawable.selector_ic_checkbox : R.drawable.selector_ic_radio, 0, 0, 0);
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Audio audio, @NonNull List<?> payloads) {
        if (payloads.size() == 0) {
            convert(helper, audio);
        } else {
            // Payloads other than "check" leave the row as it was.
            for (Object object : payloads) {
                if ("check".equals(object.toString())) {
                    CheckBox radioButton = helper.getView(R.id.checkbox);
                    radioButton.setChecked(selectedAudios.contains(audio));
                    helper.getView(R.id.rl_audio).setSelected(radioButton.isChecked());
                }
            }
        }
    }

}
