/*
 * Lists the audio files found in the app's music directory, ordered by the comparator AudioSorter
 * gives for its date field, and routes clicks on each row to playback, a file menu (rename,
 * delete, show path, share) or editing tools (crop, merge, format and channel conversion).
 * onViewCreated builds the views and the shared VirtualAudio and then fills the list through
 * refreshAudioList; successful rename, stereo split and conversion rescan the whole directory,
 * while delete removes a single row in place at selectedPosition. audioList is the same object the
 * adapter holds, so it is changed in place and never reassigned. Split and format conversion first
 * pass FunctionAuthUtil.authorize for the current user's uid, and every edit tool waits for the
 * user-bind check callback.
 */
package com.fenvavan.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.activity.AuditionActivity;
import com.fenvavan.activity.AudioPickerActivity;
import com.fenvavan.activity.CropActivity;
import com.fenvavan.adapter.MyAudioAdapter;
import com.fenvavan.audio.AudioScanner;
import com.fenvavan.audio.AudioSorter;
import com.fenvavan.audio.AudioSplitter;
import com.fenvavan.audio.FileUtils;
import com.fenvavan.audio.FunctionAuthUtil;
import com.fenvavan.audio.ShareUtils;
import com.fenvavan.common.AudioActions;
import com.fenvavan.dialog.AudioProcessDialog;
import com.fenvavan.entity.Audio;
import com.fenvavan.popup.SharePopup;
import com.bravotra.baselib.bean.BottomDialogItem;
import com.bravotra.baselib.dialog.AlertDialog;
import com.bravotra.baselib.dialog.HorizontalBottomDialog;
import com.bravotra.baselib.model.entity.UserLiveData;
import com.bravotra.baselib.util.DimensionUtils;
import com.bravotra.baselib.util.SafeClickUtils;
import com.bravotra.baselib.util.ToastHelper;
import com.bravotra.baselib.util.TrackUtil;
import com.bravotra.baselib.util.UserBindHelperHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualAudio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyAudioFragment extends Fragment implements MyAudioAdapter.OnItemClickListener {

    public final static int REQUEST_CODE = 100;
    private String TAG = "MyAudioActivity";
    private RecyclerView audioRecyclerView;
    private MyAudioAdapter adapter;
    /**
     * Handed to MyAudioAdapter by reference in initViews, so refreshAudioList must clear and
     * refill this instance rather than replace it, or the adapter would keep showing the old list.
     */
    private ArrayList<Audio> audioList = new ArrayList<>();
    private ConstraintLayout emptyLayout;
    /**
     * Row index used by the delete dialog to remove the row from audioList and the adapter; it
     * stays -1 until an ivMore click sets it, and the file menu that leads to delete opens only
     * from that click.
     */
    private int selectedPosition = -1;
    private String selectedAudioPath;
    /**
     * Created anew on every refreshAudioList call and set to the date field before its comparator
     * is used.
     */
    private AudioSorter sortHelper;
    private SharePopup audioHelper;
    /**
     * Created in initViews and shared with AudioSplitter and AudioProcessDialog, so those two
     * paths need the view to have been created first.
     */
    VirtualAudio virtualAudio;


    private void showRenameDialog(Audio audio) {

        // Expects the file name to contain a dot: the base name and the extension are split at the
        // last one, so "song.live.mp3" gives name "song.live" and postfix ".mp3"; with no dot,
        // lastIndexOf returns -1 and substring throws.
        String fileName = audio.getName();
        String name = fileName.substring(0, fileName.lastIndexOf('.'));
        String postfix = fileName.substring(fileName.lastIndexOf('.'));

        AlertDialog alertDialog = new AlertDialog.AlertDialogBuilder(requireContext())
                .setTitle(R.string.rename)
                .setInput(name, getText(R.string.rename_hint))
                .enableInput()
                .setPositiveButton((dialog, which) -> {
                    // Read when the positive button is pressed; the user types only the base name,
                    // and the original extension is added back below.
                    String finalName = ((AlertDialog) dialog).getEditText().getText().toString();

                    // Shared by both rename branches: on success it rescans the list and closes
                    // the dialog, on failure it shows a toast and leaves the dialog open so the
                    // user can try another name.
                    FileUtils.Callback callback = new FileUtils.Callback() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                refreshAudioList();
                                dialog.dismiss();
                            } else {
                                ToastHelper.showCenteredToastResId(requireContext(), R.string.rename_failed);
                            }

                        }
                    };

                    // An empty name only shows a toast; the dialog is not dismissed here, so the
                    // user can keep editing.
                    if (finalName.equals("")) {
                        Toast toast = Toast.makeText(requireContext(), getString(R.string.name_is_null),
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (finalName.equals(name) || TextUtils.isEmpty(audio.getPath())) {
                        FileUtils.renameMediaFile(requireActivity(), audio.getPath(), finalName + postfix, callback);
                    } else {
                        // Target sits in the same folder as the source, e.g. "/sdcard/Music/a.mp3"
                        // renamed to "b" gives "/sdcard/Music/b.mp3".
                        String path = new File(audio.getPath()).getParent() + File.separator + finalName + postfix;

                        if (!new File(path).exists()) {
                            FileUtils.renameMediaFile(requireActivity(), audio.getPath(), finalName + postfix, callback);
                        } else {
                            ToastHelper.showCenteredToastResId(requireContext(), R.string.name_is_repeat);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();

        // Applied after show() so the dialog's EditText exists; it blocks single typed spaces and
        // caps the name at 50 characters.
        setNameFilters(alertDialog.getEditText());
    }

    /**
     * Offers two channel tools: index 0 opens the picker with this one audio preselected for
     * stereo synthesis, and index 1 runs stereo separation only after authorize (with arguments 4
     * and 1) calls back, recording history under 4 and rescanning the list when the split
     * succeeds.
     */
    final void showStereoDialog(
            @NonNull Audio audio) {
        new HorizontalBottomDialog(new BottomDialogItem[]{
                new BottomDialogItem(R.drawable.ic_stereo_combine, getString(R.string.stereo_synthesis)),
                new BottomDialogItem(R.drawable.ic_stereo_separate, getString(R.string.stereo_separation))
        }, new Function1<Integer, Boolean>() {
            @Override
            public Boolean invoke(Integer integer) {

                switch (integer) {

                    case 0:
                        TrackUtil.trackEvent("文件库", "立体声合成");
                        ArrayList<Audio> audioes = new ArrayList<>();
                        audioes.add(audio);
                        AudioPickerActivity.start2(requireContext(), audioes);


                        break;
                    case 1:

                        TrackUtil.trackEvent("文件库", "立体声分离");

                        FunctionAuthUtil authUtil = FunctionAuthUtil.getInstance(requireContext());
                        // Requires UserLiveData to hold a user; a null value here throws before
                        // authorize is reached.
                        String userId = "" + UserLiveData.Companion.get().getValue().getUid();
                        authUtil.authorize(userId, 4, 1, "立体声分离", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                AudioSplitter.with(requireActivity())
                                        .setVirtualAudio(virtualAudio)
                                        .setCallback(new AudioSplitter.SplitCallback() {
                                            @Override
                                            public void onSuccess() {
                                                authUtil.insertBrowsingHistory(userId, 4);

                                                refreshAudioList();
                                                ToastHelper.showCenteredToastResId(requireContext(), R.string.split_success);
                                            }

                                            @Override
                                            public void onError(Exception e) {

                                            }
                                        })
                                        .split(audio);

                                return null;
                            }
                        });


                        break;
                }
                // Returned for both items after the action has been started.
                return true;
            }
        }).show(this);
    }

    /**
     * 控制显示空页面
     */
    private void updateEmptyView() {
        // Needs initViews to have run, since both emptyLayout and audioRecyclerView are assigned
        // there.
        if (audioList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            audioRecyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            audioRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirms and deletes the audio, then removes the row at selectedPosition rather than
     * searching audioList for this audio, so it relies on that index still pointing at the same
     * item.
     */
    private void showDeleteDialog(Audio audio) {
        Dialog dialog = new AlertDialog.AlertDialogBuilder(requireContext())
                .setTitle(R.string.delete_alert)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {

                    dialog1.dismiss();

                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);

                })
                .setPositiveButton(R.string.sure, (dialog1, whichqq) -> {
                    // On Android 10 and newer the file is removed through its content Uri with an
                    // asynchronous callback; older versions delete by file path synchronously, and
                    // only when the audio has a Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        FileUtils.deleteMediaUri(requireActivity(), audio.getUri(), new FileUtils.Callback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    audioList.remove(selectedPosition);
                                    adapter.notifyItemRemoved(selectedPosition);
                                    updateEmptyView();
                                } else {
                                    ToastHelper.showCenteredToastResId(requireContext(), R.string.delete_failed);
                                }
                            }
                        });


                    } else {

                        if (audio.getUri() != null) {
                            if (FileUtils.deleteFile(audio.getPath())) {
                                audioList.remove(selectedPosition);
                                adapter.notifyItemRemoved(selectedPosition);
                                updateEmptyView();
                            } else {
                                ToastHelper.showCenteredToastResId(requireContext(), R.string.delete_failed);
                            }
                        }
                    }

                    // Runs right after the delete request is made on both paths, so on Android 10
                    // and newer the dialog closes before the callback reports the outcome.
                    dialog1.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, whichqq);
                })
                .show();

        // Adjusts the library dialog's layout after show(): 32dp above the title and 16dp below
        // the content; the casts assume both views sit in a ConstraintLayout.
        View tv_title = dialog.findViewById(R.id.tv_title);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tv_title.getLayoutParams();
        params.topMargin = DimensionUtils.dp2px(requireContext(), 32.0F);
        tv_title.requestLayout();
        View fl_content = dialog.findViewById(R.id.fl_content);
        ConstraintLayout.LayoutParams paramsFl = (ConstraintLayout.LayoutParams) fl_content.getLayoutParams();
        paramsFl.bottomMargin = DimensionUtils.dp2px(requireContext(), 16.0F);
        fl_content.requestLayout();
    }

    private void initViews() {

        // Built before anything else here because the split and conversion paths hand this
        // instance on.
        virtualAudio = new VirtualAudio(requireContext());
        emptyLayout = (ConstraintLayout) getView().findViewById(R.id.cl_no_data);
        // The retry button on the empty page sends the refresh broadcast instead of calling
        // refreshAudioList directly.
        getView().findViewById(R.id.tv_try).setOnClickListener(v -> {
            sendRefreshBroadcast();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        audioRecyclerView = getView().findViewById(R.id.rvMyAudio);
        // Disabled so the list scrolls smoothly when the RecyclerView is nested inside another
        // scrolling parent.
        audioRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        audioRecyclerView.setLayoutManager(layoutManager);

        // Shares audioList by reference; this fragment receives every row click through
        // onItemClick.
        adapter = new MyAudioAdapter(requireContext(), audioList);
        adapter.setOnItemClickListener(this);

        audioRecyclerView.setAdapter(adapter);
    }

    public static MyAudioFragment newInstance() {
        MyAudioFragment fragment = new MyAudioFragment();

        return fragment;
    }


    private void sendRefreshBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app process for
        // ACTION_REFRESH get it.
        Intent intent = new Intent();
        intent.setAction(AudioActions.ACTION_REFRESH);
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
    }

    private void setNameFilters(EditText et_names) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // Compares the whole inserted chunk, so only an insertion that is exactly one
                // space is dropped; a pasted "a b" is not equal to " " and passes through.
                // Returning null keeps the input unchanged.
                if (source.equals(" ")) { // 不允许输入空格
                    return "";
                }
                return null; // 默认返回null
            }
        };
        if (et_names != null) {

            // Length is capped at 50 characters; a null EditText leaves the field without filters.
            et_names.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(50)});
        }
    }

    private void showFilePathDialog(Audio audio) {
        // Shows the full path as the dialog message, then adjusts margins as the delete dialog
        // does: 30dp above the title, 8dp above and 34dp below the content.
        Dialog dialog = new AlertDialog.AlertDialogBuilder(requireContext())
                .setTitle(R.string.file_path)
                .setMessage(audio.getPath())
                .show();

        View tv_title = dialog.findViewById(R.id.tv_title);
        ConstraintLayout.LayoutParams paramsTitle = (ConstraintLayout.LayoutParams) tv_title.getLayoutParams();
        paramsTitle.topMargin = DimensionUtils.dp2px(requireContext(), 30.0F);
        tv_title.requestLayout();
        View fl_content = dialog.findViewById(R.id.fl_content);
        ConstraintLayout.LayoutParams paramsFl = (ConstraintLayout.LayoutParams) fl_content.getLayoutParams();
        paramsFl.bottomMargin = DimensionUtils.dp2px(requireContext(), 34.0F);
        paramsFl.topMargin = DimensionUtils.dp2px(requireContext(), 8.0F);
        fl_content.requestLayout();
    }

    final void showAudioProcessDialog(
            @NonNull final Audio audio
    ) {

        // Called only from the format-conversion item after authorization; when the conversion
        // finishes it records history under 2 and rescans, without using the returned output
        // paths.
        new AudioProcessDialog(requireActivity(), virtualAudio, audio)
                .setConversionListener(new AudioProcessDialog.ProcessResultListener() {

                    @Override
                    public void onConversionFinished(List<String> outPaths) {

                        FunctionAuthUtil.getInstance(requireContext()).insertBrowsingHistory("" + UserLiveData.Companion.get().getValue().getUid(), 2);


                        refreshAudioList();
                    }
                }).show();

    }

    /**
     * 文件操作菜单
     */
    private void showFileMenu(Audio audio) {
        // Item order comes from R.array.file_menu and must match the switch: 0 rename, 1 delete, 2
        // file path, 3 share.
        String[] operationsArr = getResources().getStringArray(R.array.file_menu);

        new AlertDialog.AlertDialogBuilder(requireContext())
                .setTitleText(audio.getName())
                .setItems(operationsArr, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            TrackUtil.trackEvent("文件库", "重命名");
                            showRenameDialog(audio);
                            break;
                        case 1:
                            TrackUtil.trackEvent("文件库", "删除");
                            showDeleteDialog(audio);
                            break;
                        case 2:
                            TrackUtil.trackEvent("文件库", "文件路径");

                            showFilePathDialog(audio);
                            break;
                        case 3:
                            TrackUtil.trackEvent("文件库", "分享");
                            // The listener only records analytics: share type 0 is logged as QQ
                            // and type 1 as WeChat, and other types log nothing.
                            ShareUtils.showShareDialogFromFragment(
                                    this, audio.getPath(), new ShareUtils.ShareListener() {
                                        @Override
                                        public void onSelected(int type) {
                                            switch (type) {
                                                case 0:
                                                    TrackUtil.trackEvent("文件库", "分享至QQ");
                                                    break;
                                                case 1:
                                                    TrackUtil.trackEvent("文件库", "分享至微信");
                                                    break;
                                            }
                                        }
                                    }
                            );
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();

    }


    @Override
    public void onItemClick(View view, int position) {
        // When isSafeClick returns false the click is ignored before any row data is read.
        if (!SafeClickUtils.isSafeClick()) {
            return;
        }
        int viewId = view.getId();
        Audio audio = audioList.get(position);
        // Updated on every handled click, whichever view was tapped.
        selectedAudioPath = audio.getPath();
        // The tapped child view decides the action: the row root opens playback, ivMore opens the
        // file menu, ivEdit opens the edit tools.
        if (viewId == R.id.cl_root) {
            TrackUtil.trackEvent("文件库", "播放列表文件");
            Intent intent = new Intent(requireContext(), AuditionActivity.class);
            intent.putExtra("AUDIO", 809);
            intent.putExtra("MYAUDIO", audio);

            // Started with request code 669, passing the audio under "MYAUDIO" and the value 809
            // under "AUDIO".
            startActivityForResult(intent, 669);
        } else if (viewId == R.id.ivMore) {
            TrackUtil.trackEvent("文件库", "菜单");
            // Saved only on this path, because the delete choice inside the file menu removes the
            // row at this index.
            selectedPosition = position;
            showFileMenu(audio);
        } else if (viewId == R.id.ivEdit) {
            TrackUtil.trackEvent("文件库", "编辑");

            new HorizontalBottomDialog(new BottomDialogItem[]{
                    new BottomDialogItem(R.drawable.ic_bottom_dialog_cut, getString(R.string.audio_crop)),
                    new BottomDialogItem(R.drawable.ic_bottom_dialog_merge, getString(R.string.audio_merge)),
                    new BottomDialogItem(R.drawable.ic_bottom_dialog_format_conversion, getString(R.string.format_conversion)),
                    new BottomDialogItem(R.drawable.ic_bottom_dialog_track_conversion, getString(R.string.track_conversion))}, (i) -> {
                // Each tool starts only when checkBind invokes this callback; the Boolean it
                // passes is not read, so the switch runs whenever the callback fires.
                UserBindHelperHolder.INSTANCE.getUserBindHelper().checkBind(requireActivity(), new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        switch (i) {
                            case 0:
                                TrackUtil.trackEvent("文件库", "音频裁剪");
                                Intent intent = new Intent(requireContext(), CropActivity.class);
                                // Crop and merge tell their screens which tool to run through
                                // "EXTRA_WORK_TYPE": 801 for crop and 802 for merge.
                                intent.putExtra("EXTRA_WORK_TYPE", 801);

                                intent.putExtra("CROP", audio);
                                startActivity(intent);

                                break;
                            case 1:
                                ArrayList<Audio> audioes0 = new ArrayList<>();
                                audioes0.add(audio);
                                TrackUtil.trackEvent("文件库", "音频合并");

                                Intent intent02 = new Intent(requireContext(), AudioPickerActivity.class);
                                intent02.putExtra("EXTRA_WORK_TYPE", 802);
                                // Merge opens the picker with a one-element list holding this
                                // audio, so it starts already selected.
                                intent02.putParcelableArrayListExtra("EXTRA_AUDIO", audioes0);
                                startActivity(intent02);

                                break;
                            case 2:

                                TrackUtil.trackEvent("文件库", "格式转换");

                                FunctionAuthUtil authUtil = FunctionAuthUtil.getInstance(requireContext());
                                // The uid is read from UserLiveData, so a user must be present;
                                // authorize is called with arguments 2 and 1 before the conversion
                                // dialog opens.
                                String uid = UserLiveData.Companion.get().getValue().getUid() + "";
                                authUtil.authorize("" + uid, 2, 1, "格式转换", new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        showAudioProcessDialog(audio);
                                        return null;
                                    }
                                });
                                break;
                            case 3:
                                TrackUtil.trackEvent("文件库", "声道转换");

                                // Channel conversion has no authorization step here;
                                // showStereoDialog only authorizes its separation item.
                                showStereoDialog(audio);
                                break;
                        }

                        return null;
                    }
                });
                return true;
            }).show(this);

        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, as Fragment views must be; the fragment
        // adds it itself.
        return inflater.inflate(R.layout.fragment_my_audio, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before refreshAudioList, which uses the adapter and the empty-page views that
        // initViews creates.
        initViews();
        refreshAudioList();
        // Analytics is notified only after the views are built and the first list has been loaded.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void refreshAudioList() {
        // A new sorter per refresh, always set to the date field, so each refresh applies the same
        // ordering.
        sortHelper = new AudioSorter();
        sortHelper.setSortField(AudioSorter.SortField.date);

        String musicDir = FileUtils.getMusicDir();
        // Scans synchronously on the calling thread, which is the main thread for every caller
        // here.
        List<Audio> list = AudioScanner.scan(requireContext(), musicDir);
        // 刷新音频列表
        audioList.clear();
        audioList.addAll(list);
        Collections.sort(audioList, sortHelper.getComparator());
        // Done before notifyDataSetChanged so the empty page and the list switch visibility in the
        // same pass.
        updateEmptyView();
        adapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards hidden changes to analytics only after the superclass has updated its own
        // state.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Reports the resume to analytics after super.onResume, with no other work done here.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the visibility hint to analytics after the superclass has stored it.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
