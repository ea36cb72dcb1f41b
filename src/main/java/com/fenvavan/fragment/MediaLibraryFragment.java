/*
 * Shows a selectable, searchable, sortable list of audio items in a vertical RecyclerView.
 * setAudios stores the full list in audios and copies it into filteredAudios, the list the adapter
 * displays. filterByKeyword rebuilds filteredAudios from audios and re-sorts it. onItemClick edits
 * an AudioSelection that may come from the caller through newInstance, then notifies the selection
 * listener. The sorter, adapter and views exist only after onViewCreated has run initViews, so
 * sortBy and the loading views have no effect before then.
 */
package com.fenvavan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.adapter.AudioPickerAdapter;
import com.fenvavan.audio.AudioSorter;
import com.fenvavan.model.AudioSelection;
import com.fenvavan.listener.SelectionChangeListener;
import com.fenvavan.listener.LoadingListener;
import com.fenvavan.listener.RefreshListener;
import com.fenvavan.entity.Audio;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravotra.baselib.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaLibraryFragment extends Fragment implements OnItemClickListener, LoadingListener, RefreshListener {

    private String TAG = "MediaLibraryFragment";
    private View rootView;
    /**
     * The adapter is built on the filteredAudios instance itself, so filtering and sorting change
     * that list in place and never replace it.
     */
    public List<Audio> audios = new ArrayList<>();
    private List<Audio> filteredAudios = new ArrayList<>();
    private AudioSelection selectedAudios = new AudioSelection();
    private AudioPickerAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Records showLoading and hideLoading calls made before loadingLayout exists; initViews reads
     * it to restore the overlay.
     */
    boolean loading = false;
    private Context context;
    /**
     * Stays 1 when there are no arguments; if arguments exist but lack the key, it becomes
     * Integer.MAX_VALUE.
     */
    private int maxSelectCount = 1;

    private static final String PARAM_MAX_KEY = "PARAM_MAX";

    private TextView searchResultText;
    private RelativeLayout searchResultLayout;
    private SelectionChangeListener selectionListener;
    private FrameLayout loadingLayout;

    private AudioSorter sorter;
    /**
     * Starts as null, so the first filterByKeyword("") does not match it and runs the filter.
     */
    private String lastKeyWord = null;

    private void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            maxSelectCount = arguments.getInt(PARAM_MAX_KEY, Integer.MAX_VALUE);
        }

        sorter = new AudioSorter();
        // Date is the initial sort order, applied by the filterByKeyword call below.
        sorter.setSortField(AudioSorter.SortField.date);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvAudio);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares both the displayed list and the selection object, so changes made
        // here show after a notify call.
        adapter = new AudioPickerAdapter(filteredAudios, selectedAudios, maxSelectCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        searchResultLayout = (RelativeLayout) rootView.findViewById(R.id.rlSearchResult);
        searchResultText = (TextView) rootView.findViewById(R.id.tvSearchResult);
        loadingLayout = (FrameLayout) rootView.findViewById(R.id.fl_loading);
        // On the first pass this copies every audio into the displayed list, hides the no-result
        // panel and sorts by date.
        filterByKeyword("");

        if (loading) {
            // Applies a loading state that was requested before the views existed.
            showLoading();
        }
    }

    public static MediaLibraryFragment newInstance(int max, AudioSelection selectedAudios) {
        MediaLibraryFragment fragment = new MediaLibraryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_MAX_KEY, max);
        // The selection is kept as a field, not in the Bundle, so the caller and the fragment
        // share one AudioSelection object.
        fragment.selectedAudios = selectedAudios;
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        loading = false;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        loading = true;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // position indexes filteredAudios, the list the adapter shows, not the full audios list.
        Audio audio = filteredAudios.get(position);
        if (selectedAudios.contains(audio)) {
            selectedAudios.remove(audio);
            this.adapter.notifyItemChanged(position, "check");
        } else if (maxSelectCount == 1 && selectedAudios.size() >= 1) {//单选
            int firstIndex = filteredAudios.indexOf(selectedAudios.get(0));
            selectedAudios.clear();
            selectedAudios.add(audio);
            this.adapter.notifyItemChanged(firstIndex, "check");
            this.adapter.notifyItemChanged(position, "check");
        } else if (selectedAudios.size() >= maxSelectCount) {
            ToastHelper.showCenteredToastMessage(requireContext(), getString(R.string.max_n_sound, maxSelectCount));
        } else {
            selectedAudios.add(audio);
            this.adapter.notifyItemChanged(position, "check");
        }

        // Runs after every click, including a click rejected by the limit.
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    public void clearSelection() {
        selectedAudios.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * The keyword must be non-null, because equals is called on it. Matching is a case-insensitive
     * substring test on the name, and items with empty names never match. Repeating the last
     * keyword returns at once.
     */
    public void filterByKeyword(String keyword) {
        if (TextUtils.equals(keyword, lastKeyWord)) {
            return;
        }
        filteredAudios.clear();
        if (!keyword.equals("")) {
            for (int i = 0; i < audios.size(); i++) {
                Audio audio = audios.get(i);
                if (!TextUtils.isEmpty(audio.getName()) && audio.getName().toUpperCase().contains(keyword.toUpperCase())) {
                    filteredAudios.add(audio);
                }
            }
            if (filteredAudios.size() <= 0) {
                searchResultLayout.setVisibility(View.VISIBLE);
                // The not-found message includes the searched keyword.
                searchResultText.setText(getResources().getString(R.string.audio_not_found, keyword));
            } else {
                searchResultLayout.setVisibility(View.GONE);
            }
        } else {
            searchResultLayout.setVisibility(View.GONE);
            filteredAudios.addAll(audios);
        }
        // Re-sorts by the current field, which also refreshes the adapter.
        sortBy(sorter.getSortField());
        lastKeyWord = keyword;
    }

    public List<Audio> getSelectedAudios() {
        return selectedAudios;
    }

    /**
     * Shows the whole new list, but does not re-sort it, re-apply the current keyword or reset
     * lastKeyWord.
     */
    public void setAudios(ArrayList<Audio> audios) {
        this.audios = audios;
        filteredAudios.clear();
        filteredAudios.addAll(this.audios);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectionChangeListener(SelectionChangeListener mSelectionChangeListener) {
        this.selectionListener = mSelectionChangeListener;
    }

    /**
     * Before initViews both the sorter and the adapter are null, so the call is ignored and the
     * field is not stored.
     */
    public void sortBy(AudioSorter.SortField sortMethod) {
        if (sorter != null && adapter != null) {
            sorter.setSortField(sortMethod);
            // Sorts only the displayed list; the order of audios is unchanged.
            Collections.sort(filteredAudios, sorter.getComparator());
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates here; the views are looked up later in onViewCreated through initViews.
        rootView = inflater.inflate(R.layout.fragment_media_library, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only rootView is cleared; the adapter and the other view fields keep their references.
        rootView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initViews, which passes it to the LinearLayoutManager.
        context = getActivity();
        initViews();
        // Reports the view creation to the Sensors Data analytics SDK after setup.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
