/*
 * Shows a bottom sheet of output formats and, once one is tapped, converts each audio in the list
 * to that format, one after another, with a VirtualAudio exporter. onClick picks the extension,
 * clears earlier results and calls startConversion. startConversion builds a progress dialog and
 * calls convertAudio for index 0. Each export's end callback records the output path and starts
 * the next index, so files run strictly in sequence on one shared VirtualAudio. After the last
 * success the collected paths go to the ProcessResultListener; a failure or cancel ends the chain
 * at that file.
 */
package com.fenvavan.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.fenvavan.R;
import com.fenvavan.audio.AudioScanner;
import com.fenvavan.audio.FileUtils;
import com.fenvavan.entity.Audio;
import com.bravotra.baselib.dialog.ProgressDialog;
import com.bravotra.baselib.util.LogUtils;
import com.bravotra.baselib.util.StatusBarHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioProcessDialog extends Dialog implements View.OnClickListener {
    /**
     * Inputs in conversion order; the index in convertAudio points into this list.
     */
    private final List<Audio> audios;
    /**
     * Paths exported so far in the current run, appended in input order and passed to the listener
     * as this same list object.
     */
    private final List<String> outputPaths;
    private ProgressDialog progressDialog;
    private FragmentActivity activity;
    /**
     * May arrive null from the constructor; startConversion then creates one. The same instance is
     * stopped, reset and reused for every file.
     */
    private VirtualAudio virtualAudio;
    private ProcessResultListener conversionListener;

    public AudioProcessDialog(@NonNull FragmentActivity activity, VirtualAudio virtualAudio, List<Audio> audios) {
        super(activity, R.style.BottomShowDialog);
        this.activity = activity;
        this.audios = audios;
        this.virtualAudio = virtualAudio;
        outputPaths = new ArrayList<>();
    }

    /**
     * Single-file form: wraps the audio in a one-element list so the batch code handles it
     * unchanged.
     */
    public AudioProcessDialog(@NonNull FragmentActivity activity, VirtualAudio virtualAudio, Audio audio) {
        super(activity, R.style.BottomShowDialog);
        this.activity = activity;
        this.audios = new ArrayList<>();
        audios.add(audio);
        this.virtualAudio = virtualAudio;
        outputPaths = new ArrayList<>();
    }

    private void convertAudio(final String format, final int index) {
        final Audio audio = audios.get(index);
        // Into Music/ve, where the library lists it; files converted within the same second are numbered.
        final String outputPath = FileUtils.createUniqueFilePath("audio_" + format, "." + format);
        AudioConfig config = new AudioConfig();
        // The same encoding settings apply whatever format was chosen; only the output path and
        // extension change.
        config.setAudioEncodingParameters(2, 44100, 128000);
        // stop and reset run before every addMusic, so the reused instance starts each file from a
        // reset state.
        virtualAudio.stop();
        virtualAudio.reset();
        try {
            virtualAudio.addMusic(audio.getPath());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.convert_failed, audio.getName()),
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        // The subtitle counts from one; for example, the second of three files shows 2 and 3.
        progressDialog.setMessageText(getContext().getString(R.string.format_conversion_subtitle, index + 1, audios.size()));
        virtualAudio.export(getContext(), outputPath, config, new ExportListener() {
            @Override
            public void onExportStart() {
                // Keeps the screen awake while exporting; onExportEnd clears the flag again
                // whatever the result.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            @Override
            public boolean onExporting(int progress, int max) {
                // Maps onto the 0..size*100 scale set in startConversion: each finished file adds
                // 100 and the current one adds its percentage. With three files, index 1 and
                // progress 50 of 200 gives 100 + 25 = 125 of 300.
                progressDialog.setProgress(index * 100 + progress * 100 / max);
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Any result at or above RESULT_SUCCESS counts as success.
                if (result >= VirtualVideo.RESULT_SUCCESS) {
                    AudioScanner.scanFile(activity, outputPath, null);
                    outputPaths.add(outputPath);
                    // The next file starts only from this callback, after the current export has
                    // ended, so two exports never run at once on the shared instance.
                    if (index + 1 < audios.size()) {
                        convertAudio(format, index + 1);
                    } else if (conversionListener != null) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        conversionListener.onConversionFinished(outputPaths);
                    }
                } else {
                    progressDialog.dismiss();
                    // A result equal to WHAT_EXPORT_CANCEL closes without a message; any other
                    // failure shows the toast.
                    if (result != VirtualVideo.WHAT_EXPORT_CANCEL) {
                        Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.convert_failed, audio.getName()),
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    // The failed output is deleted, and it was never added to outputPaths.
                    com.alvaza.base.lib.utils.FileUtils.deleteAll(outputPath);
                }
            }
        });
    }

    private void startConversion(final String format) {
        if (virtualAudio == null) {
            virtualAudio = new VirtualAudio(getContext());
        }

        // A new progress dialog for each run, with 100 steps per file so onExporting can place
        // file index and percentage on one bar.
        progressDialog = new ProgressDialog();
        progressDialog.setTitleText(getContext().getString(R.string.converting));
        progressDialog.setMax(audios.size() * 100);
        // Back and outside taps cannot close the progress dialog; only its cancel action can, and
        // that action asks the exporter to cancel.
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                LogUtils.log("格式转换", "转换中_取消");
                virtualAudio.cancelExport();
                return null;
            }
        });

        // With an empty list nothing is shown or exported, and the listener is never called.
        if (audios.size() > 0) {
            progressDialog.showDialog(activity);
            convertAudio(format, 0);
        }
    }

    public AudioProcessDialog setConversionListener(ProcessResultListener conversionListener) {
        this.conversionListener = conversionListener;
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Stays null for tvCancel, which also uses this listener, so that tap only dismisses.
        String format = null;
        if (v.getId() == R.id.tvMP3) {
            format = "mp3";
        } else if (v.getId() == R.id.tvAAC) {
            format = "aac";
        } else if (v.getId() == R.id.tvM4A) {
            format = "m4a";
        } else if (v.getId() == R.id.tvFLAC) {
            format = "flac";
        } else if (v.getId() == R.id.tvWMA) {
            format = "wma";
        } else if (v.getId() == R.id.tvWAV) {
            format = "wav";
        }

        if (format != null) {
            // Drops the paths of an earlier run; a listener that kept the list it received sees it
            // emptied, because the same list object is reused.
            outputPaths.clear();
            startConversion(format);
            LogUtils.log("格式转换", format);

        }

        // The format sheet closes on every tap, even after starting a conversion; progress
        // continues in the separate dialog shown on the activity.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_format_conversion);
        View view = findViewById(android.R.id.content);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvWAV).setOnClickListener(this);
        view.findViewById(R.id.tvMP3).setOnClickListener(this);
        view.findViewById(R.id.tvAAC).setOnClickListener(this);
        view.findViewById(R.id.tvFLAC).setOnClickListener(this);
        view.findViewById(R.id.tvM4A).setOnClickListener(this);
        view.findViewById(R.id.tvWMA).setOnClickListener(this);

        // Full screen width anchored to the bottom edge, so the sheet spans the lower part of the
        // screen.
        getWindow().getAttributes().width = StatusBarHelper.getScreenWidth(getContext());
        getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public void show() {
        super.show();
    }

    public interface ProcessResultListener {
        /**
         * Receives the dialog's own outputPaths, one path per input, in input order.
         */
        void onConversionFinished(List<String> audioPath);
    }
}
