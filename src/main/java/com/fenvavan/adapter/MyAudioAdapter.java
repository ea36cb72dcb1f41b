/*
 * Shows a list of audio files, sorted by date once at construction, with each row showing the
 * name, formatted duration and date. Each bind stores the row's Audio as the item view's tag.
 * Clicks on the row, the edit button and the more button turn that tag back into an index with
 * indexOf. All three pass the clicked view and the index to a single OnItemClickListener, which
 * tells them apart by the view.
 */
package com.fenvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.audio.AudioSorter;
import com.fenvavan.audio.DurationFormatter;
import com.fenvavan.entity.Audio;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyAudioAdapter extends RecyclerView.Adapter<MyAudioAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;

    private String logTag = "MyAudioAdapter";

    private List<Audio> audios = new ArrayList<>();
    private AudioSorter sorter = new AudioSorter();


    public MyAudioAdapter(Context context, List<Audio> audios) {
        sorter.setSortField(AudioSorter.SortField.date);
        // The sort changes the caller's list in place, and the adapter then keeps and reads that
        // same list. Items added later are not re-sorted.
        Collections.sort(audios, sorter.getComparator());
        this.audios = audios;
    }


    private String formatTime(long d) {
        return DurationFormatter.format(d);
    }


    @Override
    public int getItemCount() {
        return this.audios.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Audio audio = this.audios.get(position);
        // The tag is how the click listeners find the index, so it is set on every bind as holders
        // are recycled.
        holder.itemView.setTag(audio);
        holder.nameView.setText(audio.getName());
        holder.durationView.setText(formatTime(audio.getDuration()));
        // getDateParts must return at least three parts, which are joined with dashes: parts a, b
        // and c become "a-b-c".
        String[] splitDate = audio.getDateParts();
        holder.dateView.setText(splitDate[0] + "-" + splitDate[1] + "-" + splitDate[2]);

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_audio_item, parent, false));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // indexOf compares the tagged Audio with equals and gives -1 if it is no longer in
                // the list. The listener must be set before any click arrives.
                int pos = MyAudioAdapter.this.audios.indexOf(holder.itemView.getTag());
                MyAudioAdapter.this.onItemClickListener.onItemClick(v, pos);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int pos = MyAudioAdapter.this.audios.indexOf(holder.itemView.getTag());
                MyAudioAdapter.this.onItemClickListener.onItemClick(v, pos);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int pos = MyAudioAdapter.this.audios.indexOf(holder.itemView.getTag());
                MyAudioAdapter.this.onItemClickListener.onItemClick(v, pos);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the row's views, which are looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView editButton;
        private ImageView moreButton;
        private TextView nameView;
        private TextView durationView;
        private TextView dateView;
        private float rowScale;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.cl_root);
            this.editButton = (ImageView) itemView.findViewById(R.id.ivEdit);
            this.moreButton = (ImageView) itemView.findViewById(R.id.ivMore);
            this.durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.dateView = (TextView) itemView.findViewById(R.id.tvdate);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
