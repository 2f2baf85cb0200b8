/*
 * Binds the views of the fragment_statistics layout, a RelativeLayout root holding a PieChart, two
 * date inputs with icons and several gradient text fields, to typed final fields. Both inflate
 * methods inflate the layout without attaching it, optionally add the root to the parent, and pass
 * the root to bind. bind checks the eleven child views in a fixed order and builds the object only
 * when all of them exist; otherwise it throws NullPointerException naming the first missing id.
 */
package com.melretra.motorbike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melretra.motorbike.R;
import com.melretra.motorbike.customview.TextViewCustomGradient;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentStatisticsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStatistic;

  @NonNull
  public final TextInputEditText edtEndTime;

  @NonNull
  public final TextInputEditText edtStartTime;

  @NonNull
  public final ImageView icHistoryEndTime;

  @NonNull
  public final ImageView icHistoryStartTime;

  @NonNull
  public final TextViewCustomGradient newTotalTicket;

  @NonNull
  public final TextViewCustomGradient nowTotal;

  @NonNull
  public final TextViewCustomGradient nowTotalTrans;

  /**
   * The chart class comes from the MPAndroidChart library, so the layout must declare that exact
   * view class under the piechart id.
   */
  @NonNull
  public final PieChart piechart;

  @NonNull
  public final TextViewCustomGradient tvTienChuaThanhToan;

  @NonNull
  public final TextViewCustomGradient tvTongDoanhThu;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentStatisticsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStatistic,
      @NonNull TextInputEditText edtEndTime, @NonNull TextInputEditText edtStartTime,
      @NonNull ImageView icHistoryEndTime, @NonNull ImageView icHistoryStartTime,
      @NonNull TextViewCustomGradient newTotalTicket, @NonNull TextViewCustomGradient nowTotal,
      @NonNull TextViewCustomGradient nowTotalTrans, @NonNull PieChart piechart,
      @NonNull TextViewCustomGradient tvTienChuaThanhToan,
      @NonNull TextViewCustomGradient tvTongDoanhThu) {
    this.rootView = rootView;
    this.btnStatistic = btnStatistic;
    this.edtEndTime = edtEndTime;
    this.edtStartTime = edtStartTime;
    this.icHistoryEndTime = icHistoryEndTime;
    this.icHistoryStartTime = icHistoryStartTime;
    this.newTotalTicket = newTotalTicket;
    this.nowTotal = nowTotal;
    this.nowTotalTrans = nowTotalTrans;
    this.piechart = piechart;
    this.tvTienChuaThanhToan = tvTienChuaThanhToan;
    this.tvTongDoanhThu = tvTongDoanhThu;
  }

  /**
   * Returns the RelativeLayout root that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root that bind expects;
   * adding to the parent happens afterwards, and needs a non-null parent when attachToParent is
   * true.
   */
  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported when several views are missing: the earliest
   * missing one in the sequence below.
   */
  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure below can name the missing view.
    int id;
    // Leaving the block early skips the constructor, so a partly bound object is never returned.
    missingId: {
      id = R.id.btn_statistic;
      Button btnStatistic = ViewBindings.findChildViewById(rootView, id);
      if (btnStatistic == null) {
        break missingId;
      }

      id = R.id.edt_end_time;
      TextInputEditText edtEndTime = ViewBindings.findChildViewById(rootView, id);
      if (edtEndTime == null) {
        break missingId;
      }

      id = R.id.edt_start_time;
      TextInputEditText edtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (edtStartTime == null) {
        break missingId;
      }

      id = R.id.icHistoryEndTime;
      ImageView icHistoryEndTime = ViewBindings.findChildViewById(rootView, id);
      if (icHistoryEndTime == null) {
        break missingId;
      }

      id = R.id.icHistoryStartTime;
      ImageView icHistoryStartTime = ViewBindings.findChildViewById(rootView, id);
      if (icHistoryStartTime == null) {
        break missingId;
      }

      id = R.id.new_total_ticket;
      TextViewCustomGradient newTotalTicket = ViewBindings.findChildViewById(rootView, id);
      if (newTotalTicket == null) {
        break missingId;
      }

      id = R.id.now_total;
      TextViewCustomGradient nowTotal = ViewBindings.findChildViewById(rootView, id);
      if (nowTotal == null) {
        break missingId;
      }

      id = R.id.now_total_trans;
      TextViewCustomGradient nowTotalTrans = ViewBindings.findChildViewById(rootView, id);
      if (nowTotalTrans == null) {
        break missingId;
      }

      id = R.id.piechart;
      PieChart piechart = ViewBindings.findChildViewById(rootView, id);
      if (piechart == null) {
        break missingId;
      }

      id = R.id.tv_tien_chua_thanh_toan;
      TextViewCustomGradient tvTienChuaThanhToan = ViewBindings.findChildViewById(rootView, id);
      if (tvTienChuaThanhToan == null) {
        break missingId;
      }

      id = R.id.tv_tong_doanh_thu;
      TextViewCustomGradient tvTongDoanhThu = ViewBindings.findChildViewById(rootView, id);
      if (tvTongDoanhThu == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when all eleven
      // children were found.
      return new FragmentStatisticsBinding((RelativeLayout) rootView, btnStatistic, edtEndTime,
          edtStartTime, icHistoryEndTime, icHistoryStartTime, newTotalTicket, nowTotal,
          nowTotalTrans, piechart, tvTienChuaThanhToan, tvTongDoanhThu);
    }
    // Produces a name such as "com.melretra.motorbike:id/piechart" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the method's non-null return contract; callers get either a fully bound
    // object or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
