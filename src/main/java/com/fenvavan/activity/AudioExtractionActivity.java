package com.fenvavan.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fenvavan.R;
import com.fenvavan.adapter.AudioExtractionAdapter2;
import com.fenvavan.databinding.ActivityAudioExtractionBinding;
import com.fenvavan.entity.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 提取音频：the device's videos in a grid (AudioExtractionAdapter2, up to 3 picked); the next
 * button is enabled and counts the picked videos as the selection changes.
 */
public class AudioExtractionActivity extends AppCompatActivity {
    private ActivityAudioExtractionBinding binding;
    private AudioExtractionAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAudioExtractionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new AudioExtractionAdapter2(this);
        binding.rvVideo.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvVideo.setAdapter(adapter);
        adapter.setList(queryVideos());
        binding.tvCancel.setOnClickListener(v -> finish());
        onSelectionChanged();
    }

    private List<VideoItem> queryVideos() {
        List<VideoItem> videos = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                videos.add(new VideoItem(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        return videos;
    }

    public void onSelectionChanged() {
        int count = adapter.getSelectedVideos().size();
        binding.tvNext.setEnabled(count > 0);
        binding.tvNext.setText(getString(R.string.next_count, count));
    }
}
