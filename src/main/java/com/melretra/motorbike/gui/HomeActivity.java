/*
 * Main screen after login and lot choice: a ViewPager2 holding CheckInOutFragment, TransFragment
 * and StatisticsFragment, kept in step with a TabLayout in both directions. It shows the user's
 * name from the stored token and the lot name from the stored road model. Hardware key presses go
 * first to the check-in/out fragment while its tab is active. Each resume asks that fragment to
 * check for an app update.
 */
package com.melretra.motorbike.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.melretra.motorbike.R;
import com.melretra.motorbike.adapter.HomeAdapter;
import com.melretra.motorbike.config.prefs.AppPreferencesHelper;
import com.melretra.motorbike.gui.tab.CheckInOutFragment;
import com.melretra.motorbike.gui.tab.StatisticsFragment;
import com.melretra.motorbike.gui.tab.TransFragment;
import com.melretra.motorbike.model.RoadModel;
import com.melretra.motorbike.model.TokenModel;
import com.google.android.material.tabs.TabLayout;

public class HomeActivity extends AppCompatActivity {

    //action bar head
    ImageView btnLogOut;
    TextView profileName;
    AppPreferencesHelper mPreferencesHelper;
    TextView roadName;

    TabLayout tabLayout;
    ViewPager2 viewPager;
    HomeAdapter homeAdapter;
    CheckInOutFragment checkInOutFragment;
    /**
     * Index of the visible tab, read by dispatchKeyEvent to pick which fragment gets key presses,
     * so it must follow every tab change.
     */
    int tabActiveIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        init();
        initData();
    }

    private void init() {
        mPreferencesHelper = new AppPreferencesHelper(this);
        profileName = findViewById(R.id.profile_user_name);
        roadName = findViewById(R.id.road_name);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        btnLogOut = findViewById(R.id.btn_logout);
        homeAdapter = new HomeAdapter(HomeActivity.this);
        // Kept in a field because onResume calls checkAppUpdate on it directly, and
        // dispatchKeyEvent looks for it by type.
        checkInOutFragment = new CheckInOutFragment();
        homeAdapter.addFragment(checkInOutFragment);
        homeAdapter.addFragment(new TransFragment());
        homeAdapter.addFragment(new StatisticsFragment());
        viewPager.setAdapter(homeAdapter);
        // Callers can open a given tab through the "tabActiveIndex" extra, with 0, the
        // check-in/out tab, as the default. The pager is moved without animation and the tab is
        // selected before the listener is added, so this first sync sets tabActiveIndex directly
        // instead of through onTabSelected.
        tabActiveIndex = getIntent().getIntExtra("tabActiveIndex", 0);
        viewPager.setCurrentItem(tabActiveIndex, false);
        tabLayout.selectTab(tabLayout.getTabAt(tabActiveIndex));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
                tabActiveIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A swipe changes the pager without touching the tabs. Selecting the matching tab here
        // fires onTabSelected, which then updates tabActiveIndex.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.selectTab(tabLayout.getTabAt(viewPager.getCurrentItem()));
            }
        });

        btnLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging out clears the token, the remembered account and the chosen lot. The
                // activity then finishes so Back can't return to this screen.
                mPreferencesHelper.clearTokenModel();
                mPreferencesHelper.setOldAccount(null);
                mPreferencesHelper.clearRoadModel();
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * Reads the TokenModel, with its decoded accessTokenModel, that LoginActivity stores, and the
     * RoadModel that RoadActivity stores.
     */
    private void initData() {
        TokenModel tokenModel = mPreferencesHelper.getTokenModel();
        profileName.setText(tokenModel.accessTokenModel.name);

        RoadModel roadModel = mPreferencesHelper.getRoadModel();
        roadName.setText(roadModel.getLotName());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events go to CheckInOutFragment.handleKeyEvent, and only while that
        // fragment is the active page. If it returns false, the event falls through to normal
        // dispatch; key-up events always do.
        Fragment currentFragment = homeAdapter.getFragment(tabActiveIndex);
        if (event.getAction() == KeyEvent.ACTION_DOWN && currentFragment instanceof CheckInOutFragment) {
            return ((CheckInOutFragment) currentFragment).handleKeyEvent(event.getKeyCode()) || super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the update check
        // repeats whenever the user comes back to this screen.
        checkInOutFragment.checkAppUpdate();
    }
}
