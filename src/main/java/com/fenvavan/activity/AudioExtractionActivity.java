/*
 * Lists the device's videos from MediaStore, newest first, in a three-column grid, and extracts
 * the sound of the picked ones into mp3 files. The next button asks the free-use gate for as many
 * uses as there are picked videos. Once the gate grants them, a progress dialog opens and extract
 * works through a copy of the selection one video at a time, each completion starting the next.
 * After the last video the use is recorded and the screen closes. onSelectionChanged keeps the
 * button's enabled state and count label in step with the selection.
 */
package com.fenvavan.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alvaza.utils.ExportUtils;
import com.bravotra.baselib.dialog.ProgressDialog;
import com.bravotra.baselib.model.entity.UserLiveData;
import com.fenvavan.R;
import com.fenvavan.adapter.AudioExtractionAdapter2;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.audio.AudioScanner;
import com.fenvavan.audio.FileUtils;
import com.fenvavan.audio.FunctionAuthUtil;
import com.fenvavan.databinding.ActivityAudioExtractionBinding;
import com.fenvavan.entity.VideoItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 提取音频：the device's videos in a grid (AudioExtractionAdapter2, up to 3 picked); the next
 * button is enabled and counts the picked videos as the selection changes, and extracts each picked
 * video's sound into Music/ve.
 */
public class AudioExtractionActivity extends BaseActivity {
    /** The free-use function code of audio extraction. */
    private static final int FUNCTION_EXTRACT = 8;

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
        binding.tvNext.setOnClickListener(v -> {
            final String uid = "" + UserLiveData.Companion.get().getValue().getUid();
            // The copy fixes the list the chain walks, whatever happens to the adapter's selection
            // afterwards.
            final List<VideoItem> videos = new ArrayList<>(adapter.getSelectedVideos());
            // The gate is asked for one use per picked video, and extraction starts only from its
            // callback.
            FunctionAuthUtil.getInstance(this).authorize(uid, FUNCTION_EXTRACT, videos.size(), getString(R.string.home_audio_extract), () -> {
                ProgressDialog dialog = new ProgressDialog();
                dialog.setTitleText(getString(R.string.home_audio_extract));
                dialog.setCancelable(false);
                dialog.showDialog(this);
                extract(videos, 0, uid, dialog);
                return Unit.INSTANCE;
            });
        });
        onSelectionChanged();
    }

    private List<VideoItem> queryVideos() {
        List<VideoItem> videos = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        // try-with-resources closes the cursor. A null cursor leaves the list empty. The column
        // indexes 0, 1 and 2 follow the order of the columns array.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                videos.add(new VideoItem(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        return videos;
    }

    /** Extracts the videos' sound one after another; a failure ends the chain. */
    private void extract(final List<VideoItem> videos, final int index, final String uid, final ProgressDialog dialog) {
        // Reaching the list's size means every video succeeded. Only then is the dialog closed,
        // the use recorded and the screen finished.
        if (index == videos.size()) {
            if (dialog.isAdded()) {
                dialog.dismiss();
            }
            FunctionAuthUtil.getInstance(this).insertBrowsingHistory(uid, FUNCTION_EXTRACT);
            finish();
            return;
        }
        String name = videos.get(index).getName();
        // The part before the last dot becomes the output's base name; for example, "clip.v1.mp4"
        // gives "clip.v1". A name with no dot is used whole.
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        ExportUtils.getBackgroundMusicWithVideo(this, videos.get(index).getPath(), FileUtils.createUniqueFilePath(base, ".mp3"), null,
                new ExportUtils.CompressVideoListener() {
                    @Override
                    public void onCompressStart() {
                    }

                    @Override
                    public void onProgress(int current, int max) {
                        // Overall progress treats each video as one equal share. For example, with
                        // 3 videos, max 100, and the second video (index 1) at 40, the dialog
                        // shows 140 of 300.
                        dialog.setMax(max * videos.size());
                        dialog.setProgress(max * index + current);
                    }

                    @Override
                    public void onCompressError(int error) {
                        // A failure stops the chain: later videos are not extracted, no use is
                        // recorded, and the screen stays open.
                        if (dialog.isAdded()) {
                            dialog.dismiss();
                        }
                        showMessage(getString(R.string.home_audio_extract) + getString(R.string.failed));
                    }

                    @Override
                    public void onCompressComplete(String outputPath) {
                        AudioScanner.scanFile(AudioExtractionActivity.this, outputPath, null);
                        // The next video starts only after this one's file has been scanned, so
                        // extractions never overlap.
                        extract(videos, index + 1, uid, dialog);
                    }
                });
    }

    public void onSelectionChanged() {
        int count = adapter.getSelectedVideos().size();
        // The button is enabled only with at least one video picked, and its text carries the
        // count.
        binding.tvNext.setEnabled(count > 0);
        binding.tvNext.setText(getString(R.string.next_count, count));
    }
}
