package com.fenvavan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Headless fragment used only to receive an activity result; it has no view and removes itself
 * once one result has been delivered.
 */
public class ActivityResultFragment extends Fragment {
    private static final String TAG = "ActivityResultFragment";
    private ResultListener listener;

    public static void attach(FragmentActivity activity, @NonNull ResultListener listener) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

        // The fixed tag lets a repeated attach reuse the fragment already in the manager instead
        // of adding a second one.
        ActivityResultFragment fragment = (ActivityResultFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ActivityResultFragment();
        }

        // Replaced on every attach, so only the most recent listener receives the next result.
        fragment.listener = listener;

        // An already added fragment will not run onCreate again, so readiness is reported here;
        // otherwise onCreate reports it after the add commits.
        if (fragment.isAdded()) {
            listener.onFragmentReady(fragment);
        } else {
            ft.add(fragment, TAG);
        }
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener must be set before a result arrives; the fragment removes itself
        // afterwards, so each attach serves one result. A fragment recreated by the system has no
        // listener, and its result is dropped.
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
        if (getActivity() != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called when the fragment is created, which is the point where it can be used to start an
        // activity for a result. A fragment recreated by the system has no listener until attach
        // sets one, and attach reports readiness itself then.
        if (listener != null) {
            listener.onFragmentReady(this);
        }
    }

    public interface ResultListener {
        void onFragmentReady(ActivityResultFragment fragment);

        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }

    /***** 神策分析 Fragment Start *****/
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
    /***** 神策分析 Fragment End *****/

}
