/*
 * Binds audio entries to rows showing name, date, duration and a check mark, whose state comes
 * from a selection list owned by the caller. A partial refresh with the payload "check" updates
 * only the check mark and the row highlight. Any other full bind redraws the whole row.
 */
package com.fenvavan.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.fenvavan.R;
import com.fenvavan.audio.DurationFormatter;
import com.fenvavan.entity.Audio;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AudioPickerAdapter extends BaseQuickAdapter<Audio, BaseViewHolder> {

    /**
     * Shared with the caller and only read here, so selection changes are made elsewhere and then
     * shown through a refresh.
     */
    private final List<Audio> selectedAudios;
    private String tag ="AudioPickerAdapter";
    private int maxSelectCount = Integer.MAX_VALUE;

    public AudioPickerAdapter(List<Audio> audioList, List<Audio> selectedAudios, int maxSelectCount) {
        super(R.layout.layout_audio_picker_item, audioList);
        this.maxSelectCount = maxSelectCount;
        this.selectedAudios = selectedAudios;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, Audio audio) {
        helper.setText(R.id.tv_name, audio.getName());
        String[] year = audio.getDateParts();
        // With fewer than three date parts the plain year is shown; otherwise the first three
        // parts a, b and c are shown as "a-b-c".
        if (year.length < 3) {
            helper.setText(R.id.tv_year, audio.getYear());
        } else {
            helper.setText(R.id.tv_year, year[0] + "-" + year[1] + "-" + year[2]);
        }
        CheckBox checkBox = helper.getView(R.id.checkbox);
        checkBox.setChecked(selectedAudios.contains(audio));
        helper.getView(R.id.rl_audio).setSelected(checkBox.isChecked());
        helper.setText(R.id.tv_duration, DurationFormatter.formatDuration(audio.getDuration()));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Audio audio, @NonNull List<?> payloads) {
        if (payloads.size() == 0) {
            convert(helper, audio);
        } else {
            // Payloads other than "check" are ignored, so such a refresh leaves the row unchanged.
            for (Object object : payloads) {
                if ("check".equals(object.toString())) {
                    CheckBox checkBox = helper.getView(R.id.checkbox);
                    checkBox.setChecked(selectedAudios.contains(audio));
                    helper.getView(R.id.rl_audio).setSelected(checkBox.isChecked());
                }
            }
        }
    }

    @NonNull
    @Override
    protected BaseViewHolder createBaseViewHolder(@NonNull View view) {
        BaseViewHolder baseViewHolder = super.createBaseViewHolder(view);
        CheckBox select = baseViewHolder.getView(R.id.checkbox);
        // A limit above 1 gives checkbox art, and a limit of 1 or less gives radio art. The art is
        // set once per holder, since the limit is fixed when the adapter is built.
        select.setCompoundDrawablesWithIntrinsicBounds( maxSelectCount > 1 ? R.drawable.selector_ic_checkbox : R.drawable.selector_ic_radio, 0, 0, 0);
        return baseViewHolder;
    }

}
