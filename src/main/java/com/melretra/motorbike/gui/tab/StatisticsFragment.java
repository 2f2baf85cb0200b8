/*
 * Shows parking statistics for the lot code stored in preferences: a report over a date range
 * picked in two text fields, and a live snapshot for the same lot. The fragment passes itself as
 * the callback to both services. The range report goes through ParkingService and comes back to
 * onSuccess or onError. The snapshot goes through StatisticsService and comes back to onApiSuccess
 * or onApiError. onCreateView must run init before onResume fires both requests, because init
 * creates the services and reads lotCode. The range result fills a pie chart of ticket counts by
 * ticket type and two currency totals.
 */
package com.melretra.motorbike.gui.tab;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melretra.motorbike.R;
import com.melretra.motorbike.config.prefs.AppPreferencesHelper;
import com.melretra.motorbike.customview.TextViewCustomGradient;
import com.melretra.motorbike.gui.BaseFragment;
import com.melretra.motorbike.model.RoadModel;
import com.melretra.motorbike.model.statistics.StatisticsModel;
import com.melretra.motorbike.model.statistics.StatisticsReqModel;
import com.melretra.motorbike.model.statistics.StatisticsTicketNowReqModel;
import com.melretra.motorbike.model.statistics.StatisticsTicketNowResModel;
import com.melretra.motorbike.service.ParkingService;
import com.melretra.motorbike.service.StatisticsService;
import com.melretra.motorbike.service.callback.ParkingCallback;
import com.melretra.motorbike.service.callback.StatisticsCallback;
import com.melretra.motorbike.utils.AppUtils;
import com.melretra.motorbike.utils.DateTimeUtils;
import com.melretra.motorbike.utils.IntegerValueFormatter;
import com.melretra.motorbike.utils.StringUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StatisticsFragment extends BaseFragment implements ParkingCallback<StatisticsModel>, StatisticsCallback<StatisticsTicketNowResModel> {

    Button btnStatistics;
    TextInputEditText edtStartTime;
    TextInputEditText edtEndTime;
    TextViewCustomGradient txtTongDT;
    TextViewCustomGradient tongChuaTT;
    TextViewCustomGradient nowTotal;
    TextViewCustomGradient nowTicketTotal;
    TextViewCustomGradient nowTotalTrans;

    AppPreferencesHelper mPreferencesHelper;
    ParkingService parkingService;
    PieChart mChart;
    StatisticsService statisticsService;
    String lotCode;

    /**
     * dateStart and dateEnd start empty and keep the last date picked for each field, which is
     * handed back to the calendar dialog when it reopens; the request reads the field text
     * instead.
     */
    String dateStart = "";
    String timeStart = "";
    String dateEnd = "";
    String timeEnd = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        init(view);
        return view;
    }

    /**
     * Runs once per created view. It builds the helpers and services, binds the views and reads
     * lotCode. It then fills both date fields with today, so the first request from onResume
     * covers today without any picking.
     */
    private void init(View view) {
        mPreferencesHelper = new AppPreferencesHelper(getContext());
        parkingService = new ParkingService(this, getContext());
        statisticsService = new StatisticsService(this, getContext());

        btnStatistics = view.findViewById(R.id.btn_statistic);
        edtStartTime = view.findViewById(R.id.edt_start_time);
        edtEndTime = view.findViewById(R.id.edt_end_time);
        txtTongDT = view.findViewById(R.id.tv_tong_doanh_thu);
        tongChuaTT = view.findViewById(R.id.tv_tien_chua_thanh_toan);
        nowTotal = view.findViewById(R.id.now_total);
        nowTicketTotal = view.findViewById(R.id.new_total_ticket);
        nowTotalTrans = view.findViewById(R.id.now_total_trans);

        // lotCode is read only here, so a change to the stored road model is seen only when the
        // view is created again.
        RoadModel roadModel = mPreferencesHelper.getRoadModel();
        lotCode = roadModel.getLotCode();

        // Today's date is written in dd/MM/yyyy, the same form getDataStatistics extends with a
        // time of day.
        String strDateNow = DateTimeUtils.convertDateToString(new Date(), "dd/MM/yyyy");
        edtStartTime.setText(strDateNow);
        edtEndTime.setText(strDateNow);
        initChart(view);
        btnStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataStatistics();
            }
        });
        edtStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker callback stores the chosen date, shows it in the field and records
                // the current clock time as zero-padded hour:minute.
                AppUtils.showCalendarDialog(getContext(), dateStart, strDate -> {
                    dateStart = strDate;
                    Calendar c = Calendar.getInstance();
                    int mHour = c.get(Calendar.HOUR_OF_DAY);
                    int mMinute = c.get(Calendar.MINUTE);
                    String strHour;
                    String strMinute;
                    // Pads single digits to two, so 9 hours and 5 minutes give "09:05".
                    if (mHour < 10) {
                        strHour = "0" + mHour;
                    } else {
                        strHour = mHour + "";
                    }
                    if (mMinute < 10) {
                        strMinute = "0" + mMinute;
                    } else {
                        strMinute = mMinute + "";
                    }
                    timeStart = strHour + ":" + strMinute;
                    edtStartTime.setText(dateStart);
                });
            }
        });

        edtEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the start-field handler but writes to the end-side fields.
                AppUtils.showCalendarDialog(getContext(), dateEnd, strDate -> {
                    dateEnd = strDate;
                    Calendar c = Calendar.getInstance();
                    int mHour = c.get(Calendar.HOUR_OF_DAY);
                    int mMinute = c.get(Calendar.MINUTE);
                    String strHour;
                    String strMinute;
                    if (mHour < 10) {
                        strHour = "0" + mHour;
                    } else {
                        strHour = mHour + "";
                    }
                    if (mMinute < 10) {
                        strMinute = "0" + mMinute;
                    } else {
                        strMinute = mMinute + "";
                    }
                    timeEnd = strHour + ":" + strMinute;
                    edtEndTime.setText(dateEnd);

                });
            }
        });

    }

    /**
     * Sets only the fixed look of the chart and its legend; addDataSet supplies data and center
     * text after each range report.
     */
    private void initChart(View view) {

        mChart = view.findViewById(R.id.piechart);
        mChart.setRotationEnabled(true);
        // MPAndroidChart takes the hole radius as a percent of the pie radius.
        mChart.setHoleRadius(35f);
        mChart.getDescription().setEnabled(false);
        mChart.setTransparentCircleAlpha(0);
        mChart.setCenterTextSize(10);
        mChart.setDrawEntryLabels(true);

        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
    }

    /**
     * Builds up to three slices from the ticket counts and drops any slice whose value is not
     * above zero, so an empty type gets no slice. Colors go to the remaining entries by position.
     * For example, ngay=0, dem=5, ngayDem=3 keeps two entries, and the dem slice takes the first
     * color, which would otherwise go to ngay.
     */
    private static void addDataSet(PieChart pieChart, Long ngay, Long dem, Long ngayDem, Long total) {
        ArrayList<PieEntry> yEntrys = new ArrayList<>();
        yEntrys.add(new PieEntry(ngay, "Ngày"));
        yEntrys.add(new PieEntry(dem, "Đêm"));
        yEntrys.add(new PieEntry(ngayDem, "Cả ngày"));
        ArrayList<PieEntry> filteredEntries = new ArrayList<>();
        for (PieEntry entry : yEntrys) {
            if (entry.getValue() > 0) {
                filteredEntries.add(entry);
            }
        }
        // The data set is created with a null label.
        PieDataSet pieDataSet = new PieDataSet(filteredEntries, null);
        pieDataSet.setSliceSpace(2);
        pieDataSet.setValueTextSize(12);
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#FFA726"));
        colors.add(Color.parseColor("#66BB6A"));
        colors.add(Color.parseColor("#EF5350"));
        pieDataSet.setColors(colors);
        // The center shows total from the model, not the sum of the slices.
        pieChart.setCenterText(total + " vé");
        pieChart.setCenterTextSize(14);
        pieChart.setCenterTextColor(Color.BLACK);
        // This turns off the entry labels that initChart enabled, so the slice names show only in
        // the legend.
        pieChart.setDrawEntryLabels(false);

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new IntegerValueFormatter());
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);
        // Forces a redraw so the new data appears at once.
        pieChart.invalidate();
    }

    /**
     * Fires both requests on every resume, one after the other. Each calls showLoading, and each
     * callback calls hideLoading.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDataStatistics();
        getStatisticsNow();
    }

    @Override
    public void onSuccess(StatisticsModel result) {
        hideLoading();
        if (result != null) {
            Long ngay = result.getTotalPaidDayTickets() + result.getTotalUnpaidDayTickets();
            Long dem = result.getTotalPaidNightTickets() + result.getTotalUnpaidNightTickets();
            Long ngayDem = result.getTotalPaidDayNightTickets() + result.getTotalUnpaidDayNightTickets();
            Long total = result.getTotalTicket();
            addDataSet(mChart, ngay, dem, ngayDem, total);
            // txtTongDT gets getTotalAmount and tongChuaTT gets getTotalUnpaidAmount, both through
            // formatCurrency.
            txtTongDT.setText(StringUtils.formatCurrency(result.getTotalAmount()));
            tongChuaTT.setText(StringUtils.formatCurrency(result.getTotalUnpaidAmount()));
        }
    }

    /**
     * The snapshot request carries only lotCode and does not use the date fields.
     */
    private void getStatisticsNow() {
        showLoading();
        StatisticsTicketNowReqModel reqModel = new StatisticsTicketNowReqModel(lotCode);
        statisticsService.statisticsNow(reqModel);
    }

    @Override
    public void onError(String message) {
        hideLoading();
        showToast(message, getContext());
    }


    /**
     * Both bounds take the field text (dd/MM/yyyy): the start from " 00:00:00" and the end through
     * " 23:59:59", so the end day is counted whole.
     */
    private void getDataStatistics() {
        // The field text is used rather than dateStart and dateEnd, so the default of today works
        // without picking.
        String startTime = edtStartTime.getText().toString();
        String endTime = edtEndTime.getText().toString();

        // If either field is empty, no request is sent and only a toast is shown.
        if (StringUtils.isNullOrEmpty(startTime) || StringUtils.isNullOrEmpty(endTime)) {
            showToast("Chọn khoảng thời gian thống kê dữ liệu", getContext());
        } else {
            showLoading();
            StatisticsReqModel reqModel = new StatisticsReqModel();
            reqModel.setFromDate(startTime + " 00:00:00");
            reqModel.setToDate(endTime + " 23:59:59");
            reqModel.setLotCode(lotCode);
            parkingService.getDataStatistics(reqModel);
        }
    }

    @Override
    public void onApiSuccess(StatisticsTicketNowResModel result) {
        hideLoading();
        if (result != null) {
            nowTotal.setText(StringUtils.formatCurrency(result.getTotalAmount()));
            nowTicketTotal.setText(StringUtils.formatNumberToString(result.getTotalTicket()));
            String strTrans = StringUtils.formatNumberToString(result.getTotalPaidTrans()) + "/" + StringUtils.formatNumberToString(result.getTotalTrans());
            nowTotalTrans.setText(strTrans);
        }
    }

    @Override
    public void onApiError(String message) {
        hideLoading();
        showToast(message, getContext());
    }
}
