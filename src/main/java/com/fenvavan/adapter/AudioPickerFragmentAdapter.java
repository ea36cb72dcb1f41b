/*
 * Feeds ViewPager2 from a list of fragments built by the caller: the page count is the list size,
 * and each page is the fragment at that index.
 */
package com.fenvavan.adapter;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AudioPickerFragmentAdapter
        extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public AudioPickerFragmentAdapter(@NonNull @NotNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }


    @NonNull
    @NotNull
    @Override
    public Fragment createFragment(int position) {
        Log.d("TAG", "createFragment: " + position);

        // Returns the same instance every time, so the position must lie within the list.
        return fragments.get(position);
    }


    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
