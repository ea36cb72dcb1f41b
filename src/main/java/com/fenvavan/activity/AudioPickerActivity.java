/*
 * Lets the user pick one or more audio files for a chosen editing task, then hands the selection
 * on to that task. onCreate sets up the toolbar and search box and posts initTabs. initTabs reads
 * the launching Intent to set the title and selection bounds, builds four picker pages over one
 * AudioSelection, and starts a background scan whose results are posted back to the pages. Search
 * text, sort choices and selection changes travel from the toolbar and pages back through this
 * class to the pages. Pressing Next checks the visible page's selection and then, by work type,
 * opens another screen, runs a job through an authorize callback, or returns the selection as a
 * result; a completed task sends a local finish broadcast and closes the picker.
 */
package com.fenvavan.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvavan.R;
import com.fenvavan.adapter.AudioPickerFragmentAdapter;
import com.fenvavan.api.BaseActivity;
import com.fenvavan.audio.AudioScanner;
import com.fenvavan.audio.AudioSorter;
import com.fenvavan.audio.AudioSplitter;
import com.fenvavan.audio.FileUtils;
import com.fenvavan.audio.FunctionAuthUtil;
import com.fenvavan.audio.VoiceExtractor;
import com.bravotra.baselib.util.ActivityStack;
import com.fenvavan.common.AudioActions;
import com.fenvavan.dialog.AudioProcessDialog;
import com.fenvavan.dialog.StereoMergeDialog;
import com.fenvavan.entity.Audio;
import com.fenvavan.fragment.FileFragment;
import com.fenvavan.fragment.MediaLibraryFragment;
import com.fenvavan.listener.LoadingListener;
import com.fenvavan.listener.RefreshListener;
import com.fenvavan.listener.SelectionChangeListener;
import com.fenvavan.popup.SortPopup;
import com.fenvavan.model.AudioSelection;
import com.bravotra.baselib.dialog.ProgressDialog;
import com.bravotra.baselib.model.entity.ProcessState;
import com.bravotra.baselib.model.entity.UserLiveData;
import com.bravotra.baselib.model.entity.VoiceExtractionProcessInfo;
import com.bravotra.baselib.util.DimensionUtils;
import com.bravotra.baselib.util.KeyboardUtils;
import com.bravotra.baselib.util.ToastHelper;
import com.bravotra.baselib.util.TrackUtil;
import com.bravotra.baselib.util.ViewClickUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alvaza.VirtualAudio;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts both as the Next button's click handler and as the selection listener of every page, so a
 * selection change on any tab reaches updateNextButton and the other tabs.
 */
public class AudioPickerActivity extends BaseActivity implements View.OnClickListener, SelectionChangeListener {

    /**
     * Intent extra keys. EXTRA_AUDIO carries a preselection in and, for work type 1004, carries
     * the chosen list back out in the result.
     */
    public static final String EXTRA_WORK_TYPE = "EXTRA_WORK_TYPE";
    public static final String EXTRA_AUDIO = "EXTRA_AUDIO";
    public static final String EXTRA_MIN_SELECT_COUNT = "EXTRA_MIN_SELECT_COUNT";
    public static final String EXTRA_MAX_SELECT_COUNT = "EXTRA_MAX_SELECT_COUNT";
    private String tag = "AudioPickerActivity";

    private TextView nextButton;
    private TextView titleView;
    private TextView toastView;
    private Toolbar toolbar;
    private LinearLayout searchLayout;
    private EditText searchEdit;
    /**
     * Stays false until the first page-selected callback. Until then, typing does not trigger a
     * search, and that first callback only sets this flag.
     */
    private boolean pageSelectedOnce;
    private ViewPager2 viewPager;
    private MediaLibraryFragment mediaFragment;
    private MediaLibraryFragment recordingFragment;
    private MediaLibraryFragment clipFragment;
    private FileFragment fileFragment;
    /**
     * Pages in tab order: index 0 media library, 1 recordings, 2 clips, 3 file browser.
     * searchFragments and onClick map the ViewPager2 position to a page by this order, so the
     * order of adds in initTabs must stay in step with them.
     */
    private List<Fragment> fragments = null;

    /**
     * Bounds checked by updateNextButton and onClick. readIntent overwrites them per work type,
     * and work types it does not list keep 1 and Integer.MAX_VALUE.
     */
    private int minSelectCount = 1;
    private int maxSelectCount = Integer.MAX_VALUE;
    /**
     * Full scan result shown on the media page. The loader thread replaces this reference while
     * the UI thread may sort it, so reads and writes go through audioLock.
     */
    private ArrayList<Audio> audioList = new ArrayList<>();
    private SortPopup sortPopup;

    /**
     * Passed to every page's newInstance and seeded by readIntent; its size is what enables or
     * disables Next.
     */
    private final AudioSelection selectedAudios = new AudioSelection();

    /**
     * -1 marks that the width has not been measured yet; setSearchHidden measures it on the first
     * expand only.
     */
    private int searchWidth = -1;//搜索条展开之后长度
    private Timer toastTimer;
    private int workType;

    /**
     * Playback helper created in onCreate. It is stopped before Next proceeds, handed to the
     * conversion and stereo jobs, and cleaned up in onDestroy.
     */
    VirtualAudio virtualAudio;

    /**
     * Holds extraction subscriptions so onDestroy can dispose any that are still running.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Current expand or collapse animation; while it runs, further setSearchHidden calls are
     * ignored.
     */
    private ValueAnimator searchAnimator;
    Animation toastAnimation;
    private AudioSorter audioSorter;
    /**
     * Guards audioList and audioSorter, which the loader thread reassigns while sort requests from
     * the UI thread read them.
     */
    private final Object audioLock = new Object();

    // 创建滑动动画
    private Animation createSlideAnimation(float fromY, float toY) {
        // Offsets are fractions of the view's own height, so fromY 1f and toY 0f slide the view up
        // from one full height below its final place.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300); // 动画持续时间
        animation.setInterpolator(new DecelerateInterpolator()); // 减速插值器
        return animation;
    }

    private void searchFragments(String keyWord) {

        // The search goes only to the visible page. Positions 0 to 2 filter an already loaded
        // list, while any other position asks the file page to search.
        int index = viewPager.getCurrentItem();
        if (index == 0) {
            mediaFragment.filterByKeyword(keyWord);
        } else if (index == 1) {
            recordingFragment.filterByKeyword(keyWord);
        } else if (index == 2) {
            clipFragment.filterByKeyword(keyWord);
        } else {
            fileFragment.search(keyWord);
        }

    }

    private void sortAudios(AudioSorter.SortField sortMethod) {
        // The sorter and list are updated and sorted together under the lock, so a concurrent
        // reload cannot swap them between setting the field and sorting.
        synchronized (audioLock) {
            audioSorter.setSortField(sortMethod);
            Collections.sort(audioList, audioSorter.getComparator());
        }
        // Each page is then told the field separately, so every tab ends up in the same order, not
        // only the one holding audioList.
        mediaFragment.sortBy(sortMethod);
        recordingFragment.sortBy(sortMethod);
        clipFragment.sortBy(sortMethod);
        fileFragment.applySort(sortMethod);
    }

    private boolean isFileSizeOk(String path) {
        File file = new File(path);
        // Integer division truncates to whole megabytes. A 20.9 MB file counts as 20 and passes, a
        // 21 MB file fails, and a missing file fails through exists().
        return file.exists() && (file.length() / 1024 / 1024 <= 20);
    }


    /**
     * 音频列表并没有为每个音频设置时长，时长为0的音频在点击下一步之后再获取时长
     *
     * @param selectedAudios 点击下一步之后选中的音频
     */
    private void fillDurations(List<Audio> selectedAudios) {
        //1 判断参数是否存在
        if (selectedAudios == null) {
            return;
        }
        // One retriever is reused for every audio that needs a duration.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        //2 取出Audio，为Audio的不存在的时候赋值时长
        for (Audio audio : selectedAudios) {
            //2-1 取出时长，有的话不管
            long duration = audio.getDuration();
            //2-2 没有时长，就赋值时长
            if (duration == 0) {
                //得到时长
                duration = AudioScanner.getDuration(audio.getPath(), mediaMetadataRetriever);
                // Only zero durations are looked up, so a value already present is never
                // overwritten; the result is stored back on the same Audio the page returned.
                audio.setDuration(duration);
            }
        }
    }

    /**
     * Runs on the loader thread. It scans the device into a new list sorted by sortField, then
     * publishes the new sorter and list under audioLock.
     */
    private void loadAudios(AudioSorter.SortField sortField) {

        // The old list is cleared on the UI thread before loadAudios replaces it. Any fragment still
        // holding that list object sees it become empty until setAudios passes in the new one.
        final ArrayList<Audio> oldList = audioList;
        if (oldList != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    oldList.clear();
                }
            });
        }
        // A fresh sorter is built so the live audioSorter is untouched while scanning; the shared
        // fields change only in the locked block below.
        AudioSorter sorter = new AudioSorter();
        sorter.setSortField(sortField);
        ArrayList<Audio> scanned = com.fenvavan.audio.AudioScanner.scanAudios(this, sorter);
        synchronized (audioLock) {
            audioSorter = sorter;
            audioList = scanned;
        }

    }

    private void initSortMenu() {
        sortPopup = new SortPopup(this, sortClickListener);
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        toolbar = findViewById(R.id.audioToolbar);
        nextButton = findViewById(R.id.tvNext);
        searchEdit = findViewById(R.id.et_search);
        searchLayout = findViewById(R.id.ll_search);

        toastView = findViewById(R.id.tv_toast);

        // Cancel collapses the search box when it is showing and clears the text. Clearing fires
        // the text watcher, which resets the current page's filter once pageSelectedOnce is set.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchHidden(searchLayout.getVisibility() != View.GONE);
                searchEdit.setText("");
            }

        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The search item toggles the box: when the row is showing it collapses, when it
                // is gone it expands.
                if (item.getItemId() == R.id.item_search) {
                    setSearchHidden(searchLayout.getVisibility() != View.GONE);

                } else if (item.getItemId() == R.id.item_sort) {
                    // Sort opens the popup anchored to the sort item, shifted 10 dp left and 10 dp
                    // up.
                    sortPopup.showAsDropDown(toolbar.findViewById(R.id.item_sort), -DimensionUtils.dp2px(AudioPickerActivity.this, 10f), -DimensionUtils.dp2px(AudioPickerActivity.this, 10f));
                }
                return false;
            }
        });

        searchEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's action button runs the same search as typing, and it does so even
                // before the first page selection.
                searchFragments(searchEdit.getText().toString());
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当viewpager初始化完成之后,有一个触发的过程
                //执行滑动事件和此事件的先后不同
                if (pageSelectedOnce) {
                    searchFragments(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ViewClickUtils.setOnSafeClickListener(nextButton, this);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Maps the popup's three views to sortBy codes: 0 date, 1 name, 2 size. A tap on any other
     * view falls back to 0 and sorts by date.
     */
    private final View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int type = 0;
            if (v.getId() == R.id.tv_sort_date) {
                type = 0;
            } else if (v.getId() == R.id.tv_sort_name) {
                type = 1;
            } else if (v.getId() == R.id.tv_sort_size) {
                type = 2;
            }
            sortBy(type);
        }
    };

    private void initTabs() {
        // Must run before the pages are created: it sets maxSelectCount, which every newInstance
        // call below receives, and seeds selectedAudios.
        readIntent();
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vpFragments);
        // The first child of a ViewPager2 is its internal RecyclerView; turning off its
        // over-scroll removes the over-scroll effect at the first and last page.
        final View firstPageView = viewPager.getChildAt(0);
        if (firstPageView instanceof RecyclerView) {
            //set RecyclerView can not over scroll
            ((RecyclerView) firstPageView).setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        fragments = new ArrayList<>();
        List<Integer> tabTitles = new ArrayList<>();
        // Three MediaLibraryFragment pages and one FileFragment receive the same selectedAudios
        // object and report changes to this activity.
        mediaFragment = MediaLibraryFragment.newInstance(maxSelectCount, selectedAudios);
        mediaFragment.setSelectionChangeListener(this);
        fragments.add(mediaFragment);
        tabTitles.add(R.string.media_library);
        recordingFragment = MediaLibraryFragment.newInstance(maxSelectCount, selectedAudios);
        recordingFragment.setSelectionChangeListener(this);
        fragments.add(recordingFragment);
        tabTitles.add(R.string.sound_recording);
        clipFragment = MediaLibraryFragment.newInstance(maxSelectCount, selectedAudios);
        clipFragment.setSelectionChangeListener(this);
        fragments.add(clipFragment);
        tabTitles.add(R.string.clip);
        fileFragment = FileFragment.newInstance(maxSelectCount, selectedAudios);
        fileFragment.setSelectionChangeListener(this);
        fragments.add(fileFragment);
        tabTitles.add(R.string.file);
        AudioPickerFragmentAdapter audioPickerFragmentAdapter = new AudioPickerFragmentAdapter(this, fragments);
        viewPager.setAdapter(audioPickerFragmentAdapter);
        // All four pages are kept alive. Sorting, onSelectionChanged and the Next handler call every
        // fragment directly and expect none of them to be destroyed.
        viewPager.setOffscreenPageLimit(fragments.size());


        // Tab titles are string resource ids in page order.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabTitles.get(position));

            }
        }).attach();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The first callback only sets pageSelectedOnce. Every later page change clears
                // the search text, which through the watcher resets the new page's filter, then
                // collapses the search box and recounts the selection.
                if (pageSelectedOnce) {
                    searchEdit.setText("");
                    setSearchHidden(true);
                    updateNextButton();
                } else {
                    pageSelectedOnce = true;
                }
            }
        });
        initSortMenu();
        // FileUtils is set up before loadAudioLists, whose thread reads its record and music
        // directories.
        FileUtils.init(this, null);
        loadAudioLists();

    }

    private void readIntent() {
        // The work type picks the title, tracking label and selection bounds. An absent extra
        // gives 0, which matches no case and leaves the default bounds and an unchanged title.
        workType = getIntent().getIntExtra(EXTRA_WORK_TYPE, 0);
        ArrayList<Audio> tempArrauList = getIntent().getParcelableArrayListExtra(EXTRA_AUDIO);
        switch (workType) {
            case 801:
                TrackUtil.trackPageView("音频裁剪");
                titleView.setText(R.string.audio_crop);
                // Single-selection types set both bounds to 1, so Next is enabled only with
                // exactly one audio.
                minSelectCount = maxSelectCount = 1;
                break;
            case 805:
                TrackUtil.trackPageView("格式转换");
                maxSelectCount = 10;
                minSelectCount = 1;
                titleView.setText(R.string.format_conversion);
                break;
            case 808:
                TrackUtil.trackPageView("变调变速");
                minSelectCount = maxSelectCount = 1;
                titleView.setText(R.string.audio_speed_and_tone);
                break;
            case 1006:
                TrackUtil.trackPageView("音频压缩");
                maxSelectCount = 1;
                minSelectCount = 1;
                titleView.setText(R.string.audio_compress);
                break;
            case 802:
                TrackUtil.trackPageView("音频合并");
                // Merge accepts 2 to 10 audios: with one selected, Next stays disabled, and with
                // 11 it is disabled again.
                maxSelectCount = 10;
                minSelectCount = 2;
                titleView.setText(R.string.audio_merge);
                break;
            case 1007:
                TrackUtil.trackPageView("人声提取");
                maxSelectCount = 1;
                minSelectCount = 1;
                titleView.setText(R.string.voice_extraction);
                break;
            case 1008:
                TrackUtil.trackPageView("伴奏制作");
                maxSelectCount = 1;
                minSelectCount = 1;
                titleView.setText(R.string.make_soundtrack);
                break;
            case 1005:
                TrackUtil.trackPageView("变声");
                maxSelectCount = 1;
                minSelectCount = 1;
                titleView.setText(R.string.audio_change_voice);
                break;
            case 1001:
                maxSelectCount = 3;
                minSelectCount = 1;
                TrackUtil.trackPageView("声道转换_立体声分离");
                titleView.setText(R.string.stereo_separation);
                break;
            case 1002:
                TrackUtil.trackPageView("声道转换_立体声合成");
                maxSelectCount = 2;
                minSelectCount = 2;
                titleView.setText(R.string.stereo_synthesis);
                break;
            case 810:
                TrackUtil.trackPageView("淡入淡出");
                titleView.setText(R.string.fade_in_out);
                maxSelectCount = 1;
                minSelectCount = 1;
                break;
            case 804:
                TrackUtil.trackPageView("音频混合");
                maxSelectCount = 3;
                minSelectCount = 2;
                titleView.setText(R.string.audio_mix);
                break;
            case 1004:
                // Caller-defined bounds from startForResult. Missing extras fall back to 0 and
                // Integer.MAX_VALUE, and no title is shown.
                minSelectCount = getIntent().getIntExtra(EXTRA_MIN_SELECT_COUNT, 0);
                maxSelectCount = getIntent().getIntExtra(EXTRA_MAX_SELECT_COUNT, Integer.MAX_VALUE);
                titleView.setText("");
                break;
        }

        if (tempArrauList != null) {
            // Preselected audios start out selected, so Next can be enabled as soon as the lists
            // load.
            selectedAudios.addAll(tempArrauList);
        }
    }

    /**
     * Stops at the first path that no longer exists on disk; an empty list returns true.
     */
    private boolean allFilesExist(List<Audio> selectedAudioList) {
        for (Audio audio : selectedAudioList) {
            if (!new File(audio.getPath()).exists()) {
                return false;
            }
        }
        return true;
    }

    private void updateNextButton() {
        // Enabled only inside the inclusive bounds. With bounds of 2 and 2 for stereo synthesis,
        // one or three selections disable it; the label shows the current count either way.
        nextButton.setEnabled(selectedAudios.size() >= minSelectCount && selectedAudios.size() <= maxSelectCount);
        nextButton.setText(getString(R.string.next_with_count, selectedAudios.size()));
    }


    /**
     * Reloads the three list pages from a background scan while each page shows its loading state;
     * the file page reloads its default directory instead. Called from initTabs and again when
     * Next finds a missing file.
     */
    private void loadAudioLists() {

        for (Fragment i : fragments) {
            if (i instanceof LoadingListener) {
                ((LoadingListener) i).showLoading();
            }

        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A full device scan sorted by date replaces audioList, and the recordings page
                // gets its own scan of the record directory.
                loadAudios(AudioSorter.SortField.date);
                ArrayList<String> paths = new ArrayList<>();
                paths.add(FileUtils.getRecordDir());
                ArrayList<Audio> recordingAudios = new com.fenvavan.audio.AudioScanner(AudioPickerActivity.this).scan(3, paths, "");

                ArrayList<Audio> musicAudios = new ArrayList<>();
                String musicDir = FileUtils.getMusicDir();
                // The clips page is the subset of the fresh audioList whose path starts with the
                // music directory. Blank paths are skipped, and the lock keeps a sort from
                // reordering the list during the copy.
                synchronized (audioLock) {
                    for (int i = 0; i < audioList.size(); i++) {
                        Audio audio = audioList.get(i);
                        if (!TextUtils.isEmpty(audio.getPath()) && audio.getPath().startsWith(musicDir)) {
                            musicAudios.add(audio);
                        }
                    }
                }

                // Pages are updated only on the UI thread; mediaFragment receives the audioList
                // field as read at this point.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaFragment.setAudios(audioList);
                        recordingFragment.setAudios(recordingAudios);
                        clipFragment.setAudios(musicAudios);
                        fileFragment.loadDefaultDirectory();

                        for (Fragment i : fragments) {
                            if (i instanceof LoadingListener) {
                                ((LoadingListener) i).hideLoading();
                            }

                        }
                        // Recounting after the load keeps Next in step with any preselection from
                        // readIntent.
                        updateNextButton();
                    }
                });
            }
        }).start();

    }

    /**
     * Sends ACTION_FINISH through LocalBroadcastManager, so only receivers registered with that
     * manager in this process see it. onActivityResult and the job callbacks call it before
     * finish; returning a selection for work type 1004 does not.
     */
    final void sendFinishBroadcast() {
        Intent intent = new Intent();
        intent.setAction(AudioActions.ACTION_FINISH);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Unknown codes match no case and leave the order as it is.
     */
    private void sortBy(int item) {
        // 根据用户选择进行排序
        switch (item) {
            case 0:
                sortAudios(AudioSorter.SortField.date);
                break;
            case 1:
                sortAudios(AudioSorter.SortField.name);
                break;
            case 2:
                sortAudios(AudioSorter.SortField.size);
                break;
        }
    }

    /**
     * @param minSelectCount 最小录音个数，例如最小为2，你至少需要选择两个录音
     * @param maxSelectCount 最多录音个数
     */
    public static void startForResult(Activity activity, int requestCode, @Nullable ArrayList<Audio> selection, int minSelectCount, int maxSelectCount) {
        // A preselection larger than the maximum is rejected at once; for example, 3 audios with
        // maxSelectCount 2 throws before any Intent is built.
        if (selection != null && maxSelectCount < selection.size()) {
            throw new RuntimeException("默认选中的文件超过了最大限制");
        }

        Intent intent = new Intent(activity, AudioPickerActivity.class);
        // Work type 1004 makes readIntent use the bounds below, and makes Next return the
        // selection through setResult instead of starting a task.
        intent.putExtra(EXTRA_WORK_TYPE, 1004);
        intent.putExtra(EXTRA_MIN_SELECT_COUNT, minSelectCount);
        intent.putExtra(EXTRA_MAX_SELECT_COUNT, maxSelectCount);
        if (selection != null) {
            intent.putParcelableArrayListExtra(EXTRA_AUDIO, selection);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts work type 1002 without a result. readIntent fixes its bounds at exactly 2, and the
     * preselection size is not checked here.
     */
    public static void start2(Context context, @Nullable ArrayList<Audio> selection) {
        Intent intent = new Intent(context, AudioPickerActivity.class);
        intent.putExtra(EXTRA_WORK_TYPE, 1002);
        if (selection != null) {
            intent.putParcelableArrayListExtra(EXTRA_AUDIO, selection);
        }
        context.startActivity(intent);
    }


    private void setSearchHidden(boolean hide) {
        MenuItem item = toolbar.getMenu().findItem(R.id.item_search);
        MenuItem sortItem = toolbar.getMenu().findItem(R.id.item_sort);

        // A toggle during a running animation is dropped rather than queued, so quick repeated
        // taps cannot start two animators on the same field.
        if (searchAnimator == null || !searchAnimator.isRunning()) {
            //0 搜索框伸展或收缩动画
            if (!hide) {
                item.setVisible(false);
                sortItem.setVisible(false);
                searchLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                // First expand only. Measuring the toolbar at its current width lets the weighted
                // layout size the search field, and that width is kept. The weight is then set to
                // 0 so the animator's explicit widths take effect from then on.
                if (searchWidth == -1) {
                    toolbar.measure(View.MeasureSpec.makeMeasureSpec(toolbar.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(toolbar.getHeight(), View.MeasureSpec.AT_MOST));
                    searchWidth = searchEdit.getMeasuredWidth();
                    ((LinearLayout.LayoutParams) searchEdit.getLayoutParams()).weight = 0;
                }
                // Expand grows the field from 0 to the measured width in 200 ms and shows the
                // keyboard when it ends. The menu items and title are hidden first so the row has
                // room.
                searchAnimator = ValueAnimator.ofInt(0, searchWidth);
                searchAnimator.setDuration(200);
                searchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        searchEdit.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                        searchEdit.requestLayout();
                    }
                });

                searchAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        KeyboardUtils.showKeyboard(searchEdit);
                    }
                });
            } else {
                // Collapse hides the keyboard at once and shrinks the field to 0. Only when the
                // animation ends does it restore the search and sort items and the title and hide
                // the search row.
                KeyboardUtils.hideKeyboard(searchEdit);
                searchAnimator = ValueAnimator.ofInt(searchWidth, 0);
                searchAnimator.setDuration(200);
                searchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        searchEdit.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                        searchEdit.requestLayout();
                    }
                });
                searchAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        item.setVisible(true);
                        searchLayout.setVisibility(View.GONE);
                        titleView.setVisibility(View.VISIBLE);
                        sortItem.setVisible(true);


                    }
                });
            }

            searchAnimator.start();
        }
    }

    /**
     * Shows a message in the in-layout toast view with a 200 ms fade-in, then fades it out over
     * 200 ms about 2 seconds later. A new call cancels the current animation and timer and
     * restarts the 2 seconds.
     */
    public void showToast(int stringResId) {
        if (toastAnimation != null) {
            toastAnimation.cancel();
        }
        // 创建新的淡入动画
        toastAnimation = new AlphaAnimation(0f, 1f);
        toastAnimation.setDuration(200);
        toastView.setText(stringResId);
        toastView.startAnimation(toastAnimation);
        toastView.setVisibility(View.VISIBLE);
        if (toastTimer != null) {
            toastTimer.cancel();

        }

        toastTimer = new Timer();

        TimerTask task = new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view work is posted back
                // to the UI thread.
                toastView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (toastAnimation != null) {
                            toastAnimation.cancel();
                        }
                        toastAnimation = new AlphaAnimation(1f, 0f);
                        toastAnimation.setDuration(200);
                        toastView.startAnimation(toastAnimation);
                        // The view becomes GONE only when the fade-out finishes.
                        toastAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                toastView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });


                    }
                });

                // Cancelling the timer inside the task stops the 2000 ms repeat after the hide has
                // been posted.
                toastTimer.cancel();
            }
        };
        toastTimer.schedule(task, 2000, 2000);
    }

    @Override
    public void onSelectionChanged() {
        // The Next button is recounted first. Then every page except the visible one is asked to
        // refresh, since the visible page already shows the change that triggered this call.
        updateNextButton();
        //如果有修改音频列表，告诉这些列表刷新
        for (int i = 0; i < fragments.size(); i++) {
            if (i == viewPager.getCurrentItem()) {
                continue;
            }
            Fragment fragment = fragments.get(i);
            if (fragment instanceof RefreshListener) {
                ((RefreshListener) fragment).refreshList();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 669 is the request code onClick uses for every task screen it starts. When one returns
        // RESULT_OK, the picker broadcasts finish and closes; a cancel leaves the picker open with
        // its selection.
        if (requestCode == 669 && resultCode == Activity.RESULT_OK) {
            sendFinishBroadcast();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The current user's id as text, passed to authorize and insertBrowsingHistory.
        String uid = "" + UserLiveData.Companion.get().getValue().getUid();
        FunctionAuthUtil functionAuthUtil = FunctionAuthUtil.getInstance(this);
        if (v.getId() == R.id.tvNext) {
            // This local list shadows the selectedAudios field and comes from the visible page's
            // own getSelectedAudios.
            List<Audio> selectedAudios;
            int currentItem = viewPager.getCurrentItem();
            if (currentItem == 0 || currentItem == 1 || currentItem == 2) {
                MediaLibraryFragment audioFragment = (MediaLibraryFragment) fragments.get(currentItem);
                selectedAudios = audioFragment.getSelectedAudios();
            } else {
                selectedAudios = fileFragment.getSelectedAudios();
            }

            // Zero durations are looked up before any task sees the audios, and playback is
            // stopped before leaving the picker.
            fillDurations(selectedAudios);
            virtualAudio.stop();


            // An empty selection gets its own message before the minimum check, so it is refused
            // even when the minimum is 0.
            if (selectedAudios.size() == 0) {
                showMessage(R.string.choosemuisc);
                return;
            }

            if (selectedAudios.size() < minSelectCount) {
                String temp = getString(R.string.limit_n_music, minSelectCount);
                showMessage(temp);
                return;
            }
            // If any chosen file has vanished, the lists are rescanned, each page's filter and
            // selection are cleared, and the user must pick again.
            if (!allFilesExist(selectedAudios)) {
                showMessage(R.string.file_not_exist);
                loadAudioLists();
                for (Fragment i : fragments) {
                    if (i instanceof MediaLibraryFragment) {
                        MediaLibraryFragment audioFragment = (MediaLibraryFragment) i;
                        audioFragment.filterByKeyword("");
                        audioFragment.clearSelection();
                    } else {
                        // FileFragment is the only page that is not a MediaLibraryFragment, so
                        // this branch resets the file page.
                        fileFragment.search("");
                        fileFragment.clearSelection();
                    }
                }

                updateNextButton();
                return;
            }

            // Each work type records a tracking event and then does one of three things: opens a
            // task screen with request code 669, runs a job inside an authorize callback, or
            // returns the selection.
            switch (workType) {
                //裁剪
                case 801:
                    TrackUtil.trackEvent("音频裁剪", "选择文件_下一步");
                    Intent intent = new Intent(this, CropActivity.class);
                    // Single-audio task screens receive only the first selected audio.
                    intent.putExtra("CROP", selectedAudios.get(0));
                    startActivityForResult(intent, 669);
                    break;
                case 805: {
                    TrackUtil.trackEvent("格式转换", "选择文件_下一步");

                    final List<Audio> audios = selectedAudios;
                    // The count passed to authorize is the number of selected audios. The dialog,
                    // the conversion and the finish all sit inside the callback that authorize is
                    // given.
                    functionAuthUtil.authorize(uid, 2, selectedAudios.size(), "格式转换", new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            new AudioProcessDialog(AudioPickerActivity.this, virtualAudio, audios).setConversionListener(new AudioProcessDialog.ProcessResultListener() {
                                @Override
                                public void onConversionFinished(List<String> outPath) {
                                    // After conversion, the browsing history is recorded and the
                                    // picker broadcasts finish and closes; the success message is
                                    // requested after finish is called.
                                    FunctionAuthUtil.getInstance(AudioPickerActivity.this).insertBrowsingHistory("" + UserLiveData.Companion.get().getValue().getUid(), 2);
                                    sendFinishBroadcast();
                                    finish();
                                    showMessage(R.string.convert_success);
                                }
                            }).show();
                            return null;

                        }
                    });
                    break;
                }

                case 808:
                    TrackUtil.trackEvent("变调变速", "选择文件_下一步");
                    AudioSpeedToneActivity.startForResult(this, selectedAudios.get(0), 669);
                    break;

                case 1006:
                    TrackUtil.trackEvent("音频压缩", "选择文件_下一步");
                    AudioCompressActivity.startForResult(this, selectedAudios.get(0), 669);
                    break;

                case 802:
                    TrackUtil.trackEvent("音频合并", "选择文件_下一步");
                    // The casts require getSelectedAudios to return an ArrayList, as
                    // putParcelableArrayListExtra needs.
                    MergeActivity2.startForResult(this, (ArrayList<Audio>) selectedAudios, 669);
                    break;
                case 1007:
                    //fall through
                case 1008:
                    Audio audio = selectedAudios.get(0);

                    String audioName;
                    if (workType == 1007) {
                        audioName = "人声提取";
                    } else {
                        audioName = "伴奏制作";
                    }
                    TrackUtil.trackEvent(audioName, "选择文件_下一步");
                    // Checked before authorize, so an oversized or missing file never reaches the
                    // extractor; the limit is the 20 MB rule in isFileSizeOk.
                    if (!isFileSizeOk(audio.getPath())) {
                        //否则提示文件不能大于20M;
                        showMessage(R.string.limit_file_size);
                        return;
                    }
                    // Work type 1007 uses function code 11 and output choice 0, and 1008 uses 12
                    // and 1; both values are passed on unchanged.
                    int functionCode = workType == 1007 ? 11 : 12;
                    int saveWhat = workType == 1007 ? 0 : 1;

                    functionAuthUtil.authorize(uid, functionCode, 1, audioName, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            ProgressDialog progressDialog = new ProgressDialog();
                            progressDialog.setTitleText(getString(R.string.doing));
                            progressDialog.setMessageText(getString(R.string.doing_hint));
                            // Back and outside taps do not close the dialog; its own cancel action
                            // disposes the job instead.
                            progressDialog.setCancelable(false);
                            progressDialog.setMax(100);
                            progressDialog.showDialog(AudioPickerActivity.this);
                            // doFinally dismisses the dialog whether the stream completes, fails,
                            // or is disposed by cancel or onDestroy.
                            Disposable disposable = VoiceExtractor.from(AudioPickerActivity.this).extractVoice(audio.getPath(), saveWhat).doFinally(new Action() {
                                @Override
                                public void run() throws Exception {
                                    progressDialog.dismiss();
                                }
                            }).subscribe(new Consumer<VoiceExtractionProcessInfo>() {
                                @Override
                                public void accept(VoiceExtractionProcessInfo info) throws Exception {
                                    progressDialog.setProgress(info.getProgress());
                                    // Progress is shown for every update, but only the COMPLETE
                                    // state records history, broadcasts finish and closes the
                                    // picker.
                                    if (info.getState() == ProcessState.COMPLETE) {
                                        functionAuthUtil.insertBrowsingHistory(uid, functionCode);
                                        sendFinishBroadcast();
                                        finish();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On failure the picker stays open with its selection intact.
                                    throwable.printStackTrace();
                                    ToastHelper.showCenteredToastResId(AudioPickerActivity.this, R.string.doing_failed);
                                }
                            });
                            // Added to disposables so onDestroy stops a job that is still running.
                            disposables.add(disposable);
                            progressDialog.setOnCancelClick(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    TrackUtil.trackEvent(audioName, "处理中_取消");
                                    disposable.dispose();
                                    return null;
                                }
                            });
                            return null;
                        }
                    });

                    break;
                case 1005:
                    TrackUtil.trackEvent("变声", "选择文件_下一步");
                    ChangeVoiceActivity.startForResult(this, selectedAudios.get(0), 669);
                    break;
                case 1001:
                    TrackUtil.trackEvent("立体声分离", "选择文件_下一步");
                    functionAuthUtil.authorize(uid, 4, selectedAudios.size(), "立体声分离", new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Stereo separation passes the whole selection (up to the 3 allowed by
                            // readIntent) to the splitter along with the playback helper; errors
                            // show the exception message.
                            AudioSplitter.with(AudioPickerActivity.this).setVirtualAudio(virtualAudio).setCallback(new AudioSplitter.SplitCallback() {
                                @Override
                                public void onError(Exception e) {
                                    AudioPickerActivity.this.showMessage(e.getMessage());
                                }

                                @Override
                                public void onSuccess() {
                                    functionAuthUtil.insertBrowsingHistory(uid, 4);
                                    sendFinishBroadcast();
                                    finish();
                                }
                            }).split(selectedAudios);
                            return null;
                        }
                    });
                    break;
                case 1002:
                    TrackUtil.trackEvent("立体声合成", "选择文件_下一步");
                    functionAuthUtil.authorize(uid, 5, 1, "立体声合并", new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Bounds of exactly 2 guarantee both indices exist. The dialog returns
                            // the left and right audios that are then merged.
                            StereoMergeDialog stereoMergeDialog = new StereoMergeDialog(AudioPickerActivity.this, selectedAudios.get(0), selectedAudios.get(1));
                            stereoMergeDialog.setOnConfirmListener(new StereoMergeDialog.MergeConfirmListener() {
                                @Override
                                public void onConfirm(Audio left, Audio right) {
                                    AudioSplitter.with(AudioPickerActivity.this).setCallback(new AudioSplitter.SplitCallback() {
                                        @Override
                                        public void onError(Exception e) {

                                        }

                                        @Override
                                        public void onSuccess() {
                                            functionAuthUtil.insertBrowsingHistory(uid, 5);
                                            sendFinishBroadcast();
                                            finish();
                                        }
                                    }).setVirtualAudio(virtualAudio).merge(left, right);
                                }
                            }).show();
                            return null;
                        }
                    });
                    break;
                // Only shows a message; no task starts and the picker stays open.
                case 1003:
                    showMessage(R.string.stereo_surround);
                    break;
                case 810:
                    TrackUtil.trackEvent("淡入淡出", "选择文件_下一步");
                    AudioFadeActivity.startForResult(this, selectedAudios.get(0), 669);
                    break;
                case 804:
                    TrackUtil.trackEvent("音频混合", "选择文件_下一步");
                    MixingActivity2.startForResult(this, 669, (ArrayList<Audio>) selectedAudios);
                    break;
                case 1004: {
                    Intent data = new Intent();
                    // Caller mode: the selection goes back under EXTRA_AUDIO with RESULT_OK,
                    // without the finish broadcast.
                    data.putParcelableArrayListExtra(EXTRA_AUDIO, (ArrayList<Audio>) selectedAudios);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved bundle is emptied before super.onCreate, so nothing from a previous instance
        // is restored and initTabs builds the pages afresh.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStack.Companion.getInstance().pushActivity(this);
        setContentView(R.layout.activity_audio_picker2);
        virtualAudio = new VirtualAudio(this);
        initViews();
        // initTabs is posted to the content view's queue, so it runs after onCreate returns; until
        // then viewPager, fragments and the page fields are still null.
        findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                initTabs();
            }
        });
        // The layout is forced left-to-right whatever the device locale, on API 17 and above where
        // layout direction exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here ends any running extraction and, through doFinally, dismisses its dialog.
        disposables.dispose();

        if (virtualAudio != null) {
            virtualAudio.stop();
            virtualAudio.cleanUp();
        }
    }
}
