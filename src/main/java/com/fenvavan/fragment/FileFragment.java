/*
 * Lists the non-hidden subfolders and audio files of one directory under a fixed root, lets the
 * user select audio files up to a limit, and searches them by keyword. loadDirectory lists the
 * folder on a worker thread, posts the result to the main thread, sorts it and copies it into
 * audioCache. search hands the cached paths to an AudioScanner on a worker thread and swaps
 * audioList for the hits. The selection object comes in through newInstance and is shared with the
 * adapter and the caller. The view must exist before loadDefaultDirectory runs, because
 * loadDirectory uses handler, adapter and the views without null checks.
 */
package com.fenvavan.fragment;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.adapter.FileAudioAdapter;
import com.fenvavan.audio.AudioSorter;
import com.fenvavan.audio.FileUtils;
import com.fenvavan.audio.PathUtils;
import com.fenvavan.model.AudioSelection;
import com.fenvavan.databinding.ItemFileAudioListHeaderBinding;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.MediaUtils;
import com.fenvavan.listener.LoadingListener;
import com.fenvavan.listener.RefreshListener;
import com.fenvavan.listener.SelectionChangeListener;
import com.fenvavan.audio.AudioScanner;
import com.fenvavan.scan.ScanListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravotra.baselib.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualAudio;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 本地音频Fragment
 *
 */
public class FileFragment extends Fragment implements OnItemClickListener,
        View.OnClickListener,
        LoadingListener,
        RefreshListener {

    /**
     * Bundle key for the selection limit, which initViews reads into maxSelectCount.
     */
    private static final String ARG_MAX = "PARAM_MAX";
    /**
     * Display modes read by refreshDisplayMode to decide which of the content, loading and
     * search-result layouts is visible.
     */
    private static final int MODE_BROWSE = 0; // 浏览模式
    private static final int MODE_LOADING = 1; // 加载状态
    private static final int MODE_SEARCH_RESULT = 2; // 搜索结果
    private String logTag = FileFragment.class.getSimpleName();
    // View
    private View rootView;
    private TextView pathText;
    private RelativeLayout searchResultLayout;
    private RecyclerView recyclerView;
    private ConstraintLayout contentLayout;
    private ConstraintLayout loadingLayout;
    private TextView loadingText;
    private TextView searchResultText;
    // 文件浏览
    private File rootDirectory;
    private String rootPath;
    /**
     * True when loadedPath equals rootPath, with or without one trailing character; it hides the
     * header with the back-to-parent and back-to-root rows.
     */
    private boolean atRoot; //是否在根目录下
    private File currentDir;
    private File rootFile;
    /**
     * Written both on the main thread and on the loadDirectory worker thread, and read on the main
     * thread by refreshDisplayMode.
     */
    private int displayMode = MODE_BROWSE;
    private ItemFileAudioListHeaderBinding headerBinding;
    // 文件搜索
    private Context context;
    private String searchKeyword;
    private AudioScanner scanner;
    /**
     * Sorted copy of the last directory listing; search scans only these paths, so results come
     * from the current folder's entries.
     */
    private List<Audio> audioCache = new ArrayList<>();
    private MediaMetadataRetriever metadataRetriever;
    private Handler handler;
    /**
     * Last path passed to loadDirectory; clearing the search keyword reloads it.
     */
    private String loadedPath;
    /**
     * Set only by newInstance and handed to the adapter, so adding or removing here changes the
     * checked rows and what the caller sees.
     */
    private AudioSelection selectedAudios;
    private FileAudioAdapter adapter;
    public ArrayList<Audio> audioList = new ArrayList<>();
    private VirtualAudio player;
    /**
     * Unlimited by default; initViews replaces it with the argument when arguments exist.
     */
    private int maxSelectCount = Integer.MAX_VALUE;
    private SelectionChangeListener selectionListener; // 选中项发生改变的监听器，用户更新 View
    private AudioSorter sorter; // 排序器
    private AudioSorter.SortField sortOrder = AudioSorter.SortField.date; // 排序方式缓存，在文件路径切换时使用
    /**
     * Lets showLoading be called before the view exists; initViews shows the overlay once the
     * layout has been found.
     */
    private boolean loadingRequested = false; // 是否请求了加载，视图初始化后据此显示加载状态

    /**
     * 文件路径过滤器
     */
    private FileFilter hiddenFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return !pathname.isHidden();
        }
    };

    /**
     * 初始化视图
     */
    private void initViews() {

        Bundle arg = getArguments();
        if (arg != null) {
            maxSelectCount = arg.getInt(ARG_MAX, Integer.MAX_VALUE);
        }
        // The player field outlives the view, so a recreated view reuses the same instance.
        if (player == null) {
            player = new VirtualAudio(context);
        }

        sorter = new AudioSorter();

        // 初始化视图控件
        pathText = rootView.findViewById(R.id.tvPath);
        recyclerView = rootView.findViewById(R.id.rlvSdPath);
        contentLayout = rootView.findViewById(R.id.clContent);
        loadingLayout = rootView.findViewById(R.id.clLoading);
        loadingText = rootView.findViewById(R.id.tvLoading);
        searchResultLayout = rootView.findViewById(R.id.rlSearchResult);
        searchResultText = rootView.findViewById(R.id.tvSearchResult);
        // 初始化列表布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FileAudioAdapter(audioList, selectedAudios, maxSelectCount);
        // The header holds the back-to-parent and back-to-root rows; onClick tells them apart by
        // view id.
        headerBinding = ItemFileAudioListHeaderBinding.inflate(LayoutInflater.from(requireContext()));
        headerBinding.backUpperStoryLayout.setOnClickListener(this);
        headerBinding.backRootDirectoryLayout.setOnClickListener(this);
        adapter.addHeaderView(headerBinding.getRoot());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Applies a showLoading call that arrived before the views were found.
        if (loadingRequested) {
            showLoading();
        }
    }

    /**
     * 忽略处理的路径
     *
     * @param n 路径名
     */
    private boolean isIgnoredDirectory(String n) {
        // Compares the bare folder name, not the path, so a folder with either name is skipped at
        // any depth.
        return n.equals("17rd") || n.equals("proc");
    }

    /**
     * 判断文件是否为音频文件
     *
     * @param path 文件路径名
     */
    private boolean isAudioFile(String path) {
        // A null or empty path is rejected before a File is built. Otherwise MediaUtils.isAudio
        // must accept the path and the file must exist.
        if (TextUtils.isEmpty(path)) return false;
        File f = new File(path);
        return MediaUtils.isAudio(path) && f.exists();
    }

    /**
     * 加载路径为指定路径的文件及文件夹集合
     *
     * @param path 指定的路径
     */
    private void loadDirectory(final String path) {
        // The overlay appears only if the listing takes longer than 300 ms; the worker removes
        // this task when it finishes, so a quick listing never shows it.
        final Runnable showLoadingTask = new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingText.setText("");
            }
        };
        handler.postDelayed(showLoadingTask, 300);
        // Stops a running search; its worker checks isStopped and drops its results instead of
        // overwriting this listing.
        if (scanner != null) scanner.setStopped(true);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
        if (player != null) {
            player.pause();
        }
        loadedPath = path;
        // Root check that tolerates one trailing character. With rootPath "/a/b", both "/a/b/" and
        // "/a/b" set atRoot to true.
        if (path.substring(0, path.length() - 1).equals(
                rootPath)
                || path.equals(rootPath)) {
            atRoot = true;
        } else {
            atRoot = false;
        }
            // The list is cleared on the calling thread and then refilled on the main thread with
            // the worker thread's listing.
            audioList.clear();
            adapter.notifyDataSetChanged();
            // Listing and File metadata calls run on the pool thread; every view update is posted
            // back through handler.
            ThreadPoolUtils.executeEx(new Runnable() {
                private File[] files = null;

                @Override
                public void run() {

                    // An exact string match picks the root branch. "/a/b/" takes the other branch,
                    // but it lists the same folder.
                    if (!path.equals(rootPath)) {
                        currentDir = new File(path);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                pathText.setText(currentDir.getPath());
                            }
                        });
                        // listFiles returns null if the path is not a readable directory; the null
                        // check below turns that into an empty listing.
                        files = currentDir.listFiles(hiddenFilter);
                    } else {
                        rootDirectory = new File(rootPath);
                        if (handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pathText.setText(rootDirectory.getPath());
                                }
                            });
                        }
                        files = rootDirectory.listFiles(hiddenFilter);
                    }
                    if (files == null) {
                        files = new File[0];
                    }
                    // Folders whose parent equals the parent of PathUtils.getRootPath are dropped,
                    // except that root itself. With root "/x/y", "/x/z" is skipped and "/x/y" is
                    // kept.
                    File root = new File(PathUtils.getRootPath());
                    final List<Audio> loaded = new ArrayList<>();
                    for (int i = 0; i < files.length; i++) {
                        Audio audio = new Audio();
                        if (files[i].isDirectory()) {
                            if (isIgnoredDirectory(files[i].getName())) continue;
                            if (!files[i].getParent().equals(root.getParent()) ||
                                    files[i].getPath().equals(root.getPath())) {
                                audio.setIcon(R.drawable.ic_dir);
                                audio.setName(files[i].getName());
                                audio.setPath(files[i].getAbsolutePath());
                                // Date is formatted per entry in the default locale as
                                // year-month-day. Folders get no lastModified value; audio files
                                // do.
                                audio.setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(files[i].lastModified())));
                                audio.setSize(files[i].length());
                                audio.setDirectory(true);
                                loaded.add(audio);
                            }
                        } else if (files[i].isFile()) {
                            // Non-directory, non-file entries and files that fail isAudioFile are
                            // left out of the list.
                            if (isAudioFile(files[i].getAbsolutePath())) {
                                audio.setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(files[i].lastModified())));
                                audio.setSize(files[i].length());
                                audio.setIcon(R.drawable.icon_file);
                                audio.setName(files[i].getName());
                                audio.setPath(files[i].getAbsolutePath());
                                audio.setLastModified(files[i].lastModified());
                                loaded.add(audio);
                            }
                        }
                    }
                    // Set on the pool thread before the post, so refreshDisplayMode in the posted
                    // task sees MODE_BROWSE.
                    displayMode = MODE_BROWSE;
                    handler.removeCallbacks(showLoadingTask);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listing is applied and sorted on the main thread; the cache
                            // keeps the sorted listing for later searches.
                            audioList.clear();
                            audioList.addAll(loaded);
                            applySort(sortOrder);
                            adapter.notifyDataSetChanged();
                            audioCache.clear();
                            audioCache.addAll(audioList);
                            refreshDisplayMode();
                            // The navigation header is shown only below the root.
                            headerBinding.getRoot().setVisibility(atRoot ? View.GONE : View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });
                }
            });
    }

    /**
     * 创建一个文件Fragment实例
     *
     * @param maxCount 最大选择数
     * @param selected 给外部暴露选中项的引用， 通过 {@link AudioSelection#contains} 判断是否为选中项
     * @return FileFragment 的实例
     */
    public static FileFragment newInstance(int maxCount, AudioSelection selected) {
        // Only maxCount goes through the arguments Bundle; the selection object is stored straight
        // in the field.
        FileFragment fragment = new FileFragment();
        Bundle arg = new Bundle();
        arg.putInt(ARG_MAX, maxCount);

        fragment.selectedAudios = selected;
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Shows exactly one of the three areas. In search mode an empty audioList shows the "not
     * found" layout instead of the list.
     */
    private void refreshDisplayMode() {
        switch (displayMode) {
            case MODE_BROWSE:
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.GONE);
                break;
            case MODE_LOADING:
                loadingLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                break;
            case MODE_SEARCH_RESULT:
                loadingLayout.setVisibility(View.GONE);
                if (audioList.size() == 0) {
                    searchResultLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Empties the shared selection, so the caller's reference is emptied too, then redraws every
     * row's check state.
     */
    public void clearSelection() {
        selectedAudios.clear();
        adapter.notifyDataSetChanged();
    }

    public void search(final String n) {
        // A repeated keyword does nothing; TextUtils.equals treats two nulls as equal, so a second
        // null call is also ignored.
        if (TextUtils.equals(n, searchKeyword)) return;
        if (scanner != null) scanner.setStopped(true);
        // An empty keyword leaves search and reloads the folder, which restores browse mode and
        // the header.
        if (n == null || n.isEmpty()) {
            loadDirectory(loadedPath);
        } else {
            // 取出所有条目的路径赋值给新变量，要求异步线程单独操作变量
            final ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < audioCache.size(); i++) {
                paths.add(audioCache.get(i).getPath());
            }
            displayMode = MODE_LOADING;
            refreshDisplayMode();

            // A new scanner per search; the previous one was stopped above, so its late results
            // are discarded.
            scanner = new AudioScanner(context);
            scanner.setListener(new ScanListener() {
                @Override
                public void onProgress(final String path) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingText.setText(path);
                        }
                    });
                }

                @Override
                public void onCountChanged(int count) {

                }
            });
            ThreadPoolUtils.executeEx(new Runnable() {
                // Captured so that this task checks its own scanner's stop flag even after a later
                // search replaces the field.
                final AudioScanner audioScanner = scanner;

                @Override
                public void run() {
                    long t1 = System.currentTimeMillis();
                    // Scans only the paths copied from audioCache and matches them against the
                    // keyword; this blocks the pool thread.
                    final ArrayList<Audio> filted = audioScanner.scan(3, paths,
                            n);
                    Log.d(logTag, "run: " + (System.currentTimeMillis() - t1));
                    // Checked twice: once after the scan, and again inside the posted task,
                    // because a newer load or search may stop this scanner between the post and
                    // its run.
                    if (audioScanner.isStopped()) return;
                    loadingLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (audioScanner.isStopped()) return;
                            audioList.clear();
                            audioList.addAll(filted);
                            applySort(sortOrder);
                            adapter.notifyDataSetChanged();
                            displayMode = MODE_SEARCH_RESULT;
                            if (audioList.size() == 0) {
                                // The "not found" text includes the keyword through a format
                                // argument in the string resource.
                                searchResultText.setText(requireContext().getString(R.string.audio_not_found, n));
                            }
                            refreshDisplayMode();
                            headerBinding.getRoot().setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
        // Runs synchronously in both branches, before any scan result arrives; the listener is
        // told the selection may have changed, and playback is paused.
        adapter.notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
        if (player != null) {
            player.pause();
        }
        // Stored only after the work has started; the next call compares against it to skip
        // duplicates.
        searchKeyword = n;
    }

    /**
     * Returns the shared selection object itself, not a copy.
     */
    public List<Audio> getSelectedAudios() {
        return selectedAudios;
    }

    /**
     * Must run after onViewCreated, because loadDirectory needs handler, adapter and the views. It
     * also captures context here, which search later passes to AudioScanner.
     */
    public void loadDefaultDirectory() {
        context = getContext();
        //默认加载文件夹路径
        rootFile = new File(FileUtils.getSaveDir());
        rootPath = rootFile.getPath();
        loadDirectory(rootFile.getAbsolutePath());
    }

    public void setSelectionChangeListener(SelectionChangeListener listener) {
        selectionListener = listener;
    }

    /**
     * Sorts audioList in place and remembers the field, so later listings and searches use the
     * same order. Before onViewCreated handler is null, and only the sort happens.
     */
    public void applySort(AudioSorter.SortField field) {
        sortOrder = field;
        sorter.setSortField(field);
        Collections.sort(audioList, sorter.getComparator());
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        // The flag is cleared even without a view, so a later initViews does not show the overlay.
        loadingRequested = false;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        loadingRequested = true;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // position excludes the header, while notifyItemChanged takes adapter positions, so
        // getHeaderLayoutCount is added. With one header, list item 2 is adapter row 3.
        Audio bean = audioList.get(position);
        File f = new File(bean.getPath());
        if (f.isDirectory()) {
            loadDirectory(f.getAbsolutePath());
        } else {
            if (selectedAudios.contains(bean)) {
                selectedAudios.remove(bean);
                this.adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "check");
            } else {
                // In single-select mode a tap replaces the current pick. With A selected at index
                // 0 and one header, tapping B at 2 refreshes rows 1 and 3.
                if (maxSelectCount == 1 && this.selectedAudios.size() >= 1) {
                    int preIndex = audioList.indexOf(selectedAudios.get(0));
                    this.selectedAudios.clear();
                    this.selectedAudios.add(bean);
                    this.adapter.notifyItemChanged(preIndex + adapter.getHeaderLayoutCount(), "check");
                    this.adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "check");
                } else if (this.selectedAudios.size() >= maxSelectCount) {
                    ToastHelper.showCenteredToastMessage(requireContext(), getString(R.string.max_n_sound, maxSelectCount));
                } else {
                    selectedAudios.add(bean);
                    this.adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "check");
                }
            }
            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Navigation reads the path shown in pathText, which loadDirectory sets from File.getPath,
        // so it has no trailing slash.
        String currentPath = pathText.getText().toString();
        if (v.getId() == R.id.llBackRootDirectory) {
            if (!currentPath.equals(rootPath)) {
                loadDirectory(rootPath);
            }
        } else if (v.getId() == R.id.llBackUpperStory) {
            if (!currentPath.equals(rootPath)) {
                // Keeps the trailing slash. "/a/b/c" becomes "/a/b/", and loadDirectory's root
                // check still matches "/a/b/" when rootPath is "/a/b".
                loadDirectory(currentPath.substring(0,
                        currentPath.lastIndexOf("/") + 1));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates; the views are found later in initViews, called from onViewCreated.
        rootView = inflater.inflate(R.layout.fragment_file, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Other view fields keep their references; initViews finds them again when the next view
        // is created.
        rootView = null;
    }

    @Override
    public void onPause() {
        // Playback pauses when the fragment pauses and stops fully in onStop.
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive the back key through its
        // OnKeyListener.
        getView().setFocusableInTouchMode(true);

        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        String currentPath = pathText.getText().toString();
                        // At the root, back finishes the activity; below it, back loads the parent
                        // path, worked out as in onClick.
                        if (currentPath.equals(rootPath)) {
                            requireActivity().finish();
                        } else {
                            String upPath = currentPath.substring(0,
                                    currentPath.lastIndexOf("/") + 1);
                            loadDirectory(upPath);
                        }
                        // Consuming the event keeps the activity from handling back a second time.
                        return true;
                    }
                }
                return false;
            }
        });
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.stop();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created on the main thread, whose looper runs every posted view update; it must exist
        // before initViews and any loadDirectory call.
        handler = new Handler();
        initViews();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /***** 神策分析 Fragment Start *****/
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Forwards hidden-state changes to the analytics helper after the default handling.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards visibility-hint changes to the analytics helper after the default handling.
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
    /***** 神策分析 Fragment End *****/

}
