/*
 * Supplies a ViewPager2 with fragments taken from a list that callers fill through addFragment, in
 * the order they are added. The page count is fixed at three, so three fragments must be added
 * before the pager first asks for a page; otherwise createFragment throws on the missing index.
 */
package com.melretra.motorbike.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends FragmentStateAdapter {
    List<Fragment> lstFragment = new ArrayList<>();


    public HomeAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return lstFragment.get(position);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    public Fragment getFragment(int pos) {
        return lstFragment.get(pos);
    }

    public void addFragment(Fragment fragment) {
        lstFragment.add(fragment);
    }

}
