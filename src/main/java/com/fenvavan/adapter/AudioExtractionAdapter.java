/*
 * Shows a list of videos with thumbnail, name, duration and file size, and highlights at most one
 * row. A tap stores the row's position and reports it to the listener, or reports -1 when the same
 * row is tapped again. It then sets the clicked flag and rebinds every row. During the rebind, the
 * row that matches selectedPosition turns red, shows its check mark and becomes
 * lastSelectedPosition. These three fields are shared between the tap handler and the bind, so
 * each tap depends on what the previous one left behind.
 */
package com.fenvavan.adapter;

import android.content.Context;
import android.icu.text.DecimalFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.audio.FileSizeFormatter;
import com.fenvavan.entity.VideoItem;
import com.fenvavan.view.CircularImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AudioExtractionAdapter extends RecyclerView.Adapter<AudioExtractionAdapter.ViewHolder> {

    private String tag ="AudioExtractionAdapter";
    /**
     * -1 means no row is selected, and it is also the value sent to the listener when a row is
     * deselected.
     */
    private int selectedPosition = -1;
    /**
     * Holds the row highlighted at the last bind, so a tap can tell whether it hit that same row
     * again; the starting value -2 matches no row.
     */
    private int lastSelectedPosition = -2;
    private List<VideoItem> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Set by a tap and cleared by the next bind of the selected row; it stays set after a deselect
     * because no row matches -1.
     */
    private boolean clicked = false;
    private Context context;
    public AudioExtractionAdapter(Context mContext){
        this.items.clear();
        this.context = mContext;
    }

    /**
     * The annotation is there because android.icu.text.DecimalFormat needs API 24. The method
     * picks the largest unit the size reaches and prints two decimals: 1536 bytes gives 1536 /
     * 1024 = 1.5, shown as "1.50KB".
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileSize == 0) {
            return "0B";
        }
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024.0) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576.0) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824.0) + "GB";
        }
        return fileSizeString;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to videoItems are not seen;
     * a null or empty list leaves the adapter empty, and with notify false the rows keep showing
     * old data.
     */
    public void setItems(List<VideoItem> videoItems, boolean notify){
        this.items.clear();
        if(null != videoItems && videoItems.size() >0) this.items.addAll(videoItems);
        if(notify)notifyDataSetChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (this.items.size() > 0){
            VideoItem item = this.items.get(position);

            holder.thumbnail.setImageBitmap(item.getThumbnail());
            holder.nameText.setText(item.getName());
            holder.durationText.setText(item.getDurationText());
            String fileSizeStr = FileSizeFormatter.formatFileSize(item.getPath());
            holder.sizeText.setText(fileSizeStr);
            // Only the last row of a list longer than six gets a divider: with seven items, only
            // position 6 shows it.
            if(items.size() > 6 && position == (items.size() - 1)){
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // Uses the position captured at this bind. itemClickListener is called without
                    // a null check, so setItemClickListener must be called before any row can be
                    // tapped.
                    selectedPosition = position;
                    // clicking the already selected item clears the selection
                    if(lastSelectedPosition == selectedPosition){
                        selectedPosition = -1;
                        lastSelectedPosition = -1;
                        itemClickListener.onItemClick(selectedPosition);
                    } else {
                        itemClickListener.onItemClick(selectedPosition);
                    }
                    clicked = true;
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }

        // Example: with nothing selected, a tap on row 3 sets selectedPosition to 3; this bind
        // colors row 3 red, clears clicked and stores 3 as lastSelectedPosition. A second tap on
        // row 3 sets both to -1, so every row goes grey.
        if(selectedPosition == position){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.durationText.setTextColor(context.getResources().getColor(R.color.md_red_a200_color_code));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.md_red_a200_color_code));
            holder.sizeText.setTextColor(context.getResources().getColor(R.color.md_red_a200_color_code));
            if(clicked){
                clicked = false;

                // If a pending tap lands on the row already recorded, that row is drawn
                // unselected, and the next line sets lastSelectedPosition to -1.
                if(lastSelectedPosition == selectedPosition){
                    holder.checkBox.setVisibility(View.GONE);
                    selectedPosition = -1;
                    holder.durationText.setTextColor(context.getResources().getColor(R.color.md_grey_900_color_code));
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.md_grey_900_color_code));
                    holder.sizeText.setTextColor(context.getResources().getColor(R.color.md_grey_900_color_code));
                }
            }
            lastSelectedPosition = selectedPosition;
        } else {
            // Resetting unmatched rows to grey removes the highlight left on recycled holders.
            holder.durationText.setTextColor(context.getResources().getColor(R.color.md_grey_900_color_code));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.md_grey_900_color_code));
            holder.sizeText.setTextColor(context.getResources().getColor(R.color.md_grey_900_color_code));
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public AudioExtractionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioExtractionAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audio_extraction_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View divider;
        private CircularImageView thumbnail;
        private TextView nameText;
        private TextView durationText;
        private TextView sizeText;
        private ImageView checkBox;
        private RelativeLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivVideo);
            nameText = itemView.findViewById(R.id.tv_name);
            durationText = itemView.findViewById(R.id.tvDuration);
            sizeText = itemView.findViewById(R.id.tvSize);
            checkBox = itemView.findViewById(R.id.checkbox);
            container = itemView.findViewById(R.id.rlVideo);
            divider = itemView.findViewById(R.id.view);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Only stores the value; rows change after the caller notifies the adapter.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }
}
