/*
 * Lets the signed-in user pick a parking lot from a spinner filled by RoadService, whose results
 * come back through this activity's RoadCallback methods. The list always starts with a
 * placeholder whose lot id is null. Confirming a real entry stores it and opens HomeActivity,
 * while Back clears the token and returns to login.
 */
package com.melretra.motorbike.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.melretra.motorbike.R;
import com.melretra.motorbike.adapter.RoadAdapter;
import com.melretra.motorbike.config.prefs.AppPreferencesHelper;
import com.melretra.motorbike.model.RoadModel;
import com.melretra.motorbike.service.RoadService;
import com.melretra.motorbike.service.callback.RoadCallback;

import java.util.ArrayList;
import java.util.List;

public class RoadActivity extends BaseActivity implements RoadCallback<List<RoadModel>> {
    RoadService roadService;
    ImageView btnback;
    Button btnConfirm;
    Spinner roadSpinner;
    RoadAdapter roadAdapter;
    AppPreferencesHelper mPreferencesHelper;

    /**
     * Backing list shared with RoadAdapter. It is changed in place and the adapter notified, never
     * replaced, so the adapter always sees the current entries.
     */
    List<RoadModel> lstRoad = new ArrayList<>();

    /**
     * Set by the spinner listener to the entry at the selected position. The placeholder's null
     * lot id is what the confirm button turns away.
     */
    RoadModel roadChoose = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road);
        init();
    }

    private void init() {
        // The activity passes itself as the callback, so RoadService reports back through
        // onGetRoadForUserSuccess and onGetRoadForUserError.
        roadService = new RoadService(this, getApplicationContext());
        mPreferencesHelper = new AppPreferencesHelper(this);
        btnback = findViewById(R.id.btnBack);
        roadSpinner = findViewById(R.id.roadSpinner);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roadChoose.getLotId() != null) {
                    mPreferencesHelper.setRoadModel(roadChoose);
                    startActivity(new Intent(RoadActivity.this, HomeActivity.class));
                    finish();
                } else {
                    showToast("Chưa chọn tuyến đường", RoadActivity.this);
                }
            }
        });
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back drops the token and account, so the splash screen routes a later
                // launch to login instead of HomeActivity.
                clearTokenData();
                startActivity(new Intent(RoadActivity.this, LoginActivity.class));
                finish();
            }
        });

        initData();
        getRoadData();
    }

    private void initData() {
        lstRoad.clear();
        // Placeholder at index 0 so the spinner shows a prompt until the lot list loads.
        lstRoad.add(new RoadModel(null, "Chọn bãi đỗ", null));
        roadAdapter = new RoadAdapter(this, lstRoad);
        roadSpinner.setAdapter(roadAdapter);
        roadSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                roadChoose = lstRoad.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void getRoadData() {
        showLoading();
        // The loading dialog goes up before the request, and both callbacks hide it again.
        roadService.getRoadForUser();
    }

    private void clearTokenData() {
        mPreferencesHelper.clearTokenModel();
        mPreferencesHelper.setOldAccount(null);
    }

    @Override
    public void onGetRoadForUserSuccess(List<RoadModel> model) {
        hideLoading();
        if (model != null && model.size() > 0) {
            // The placeholder is added back ahead of the lots, so server entries start at spinner
            // index 1. A null or empty result leaves the placeholder alone and shows a toast.
            lstRoad.clear();
            lstRoad.add(new RoadModel(null, "Chọn bãi đỗ", null));
            lstRoad.addAll(model);
            roadAdapter.notifyDataSetChanged();
        } else {
            showToast("Không có dữ liệu tuyến đường theo tài khoản", this);
        }
    }

    @Override
    public void onGetRoadForUserError(String error) {
        hideLoading();
        showToast("Có lỗi khi lấy dữ liệu", this);
    }
}
