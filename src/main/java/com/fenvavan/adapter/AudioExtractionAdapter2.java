/*
 * Lists videos with name, duration, size and a rounded thumbnail, and lets the user pick up to
 * three of them. A tap adds the item to selectedVideos or removes it, and marks the tapped view to
 * match. convert rebuilds each row's selected state from that same list, so recycled rows stay
 * correct. After every tap, AudioExtractionActivity is told, when it is the context.
 */
package com.fenvavan.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fenvavan.R;
import com.fenvavan.activity.AudioExtractionActivity;
import com.fenvavan.audio.DurationFormatter;
import com.fenvavan.audio.FileSizeFormatter;
import com.fenvavan.entity.VideoItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bravotra.baselib.util.DimensionUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class AudioExtractionAdapter2 extends com.chad.library.adapter.base.BaseQuickAdapter<VideoItem, BaseViewHolder> {

    private   List<VideoItem>selectedVideos = new ArrayList<>();
    public AudioExtractionAdapter2(Context context) {
        super(R.layout.item_audio_extraction);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                VideoItem item = getItem(position);
                // Membership uses VideoItem equality. A tap on a chosen item removes it, and a
                // fourth new pick is refused with a centered toast and no change to the list.
                if(selectedVideos.contains(item)){
                    selectedVideos.remove(item);
                    view.setSelected(false);
                }else if(selectedVideos.size() >= 3){
                    Toast toast = Toast.makeText(getContext(), R.string.max_3_video, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else {
                    selectedVideos.add(item);
                    view.setSelected(true);
                }
                // Reached on every branch, including the refused pick, so the activity is notified
                // even when the selection did not change.
                if(getContext() instanceof AudioExtractionActivity){
                    ((AudioExtractionActivity) getContext()).onSelectionChanged();
                }
            }
        });
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, VideoItem videoItem) {
        baseViewHolder.setText(R.id.tv_name, videoItem.getName());
        // Set on every bind because the view may be recycled from a row in the opposite state.
        baseViewHolder.getView(R.id.cl_root).setSelected(selectedVideos.contains(videoItem));

        baseViewHolder.setText(R.id.tv_duration, DurationFormatter.formatDuration(videoItem.getDuration()));
        baseViewHolder.setText(R.id.tv_size, FileSizeFormatter.formatFileSize(videoItem.getPath()));
        ImageView imageView = baseViewHolder.getView(R.id.iv_snapshot);
        // Glide loads the file at the path, crops it to fill the view and rounds its corners by 8
        // dp.
        Glide.with(imageView)
                .load(videoItem.getPath())
                .apply(
                        RequestOptions.bitmapTransform(
                                new com.bumptech.glide.load.MultiTransformation<>(
                                        new CenterCrop(),
                                        new RoundedCorners(DimensionUtils.dp2px(getContext(), 8.0F)))))
                .into(imageView);
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see later taps, and any change they
     * make alters the selection.
     */
    public List<VideoItem> getSelectedVideos() {
        return selectedVideos;
    }
}
