/*
 * Binds the layout_ticket layout, whose root is a RelativeLayout, to thirteen typed fields: a
 * print-more button, two LinearLayout containers and text views, two of them of the project's
 * TextViewCustomGradient type. Callers obtain it through either inflate overload or through bind
 * on an existing tree. bind is the only place views are resolved, and the private constructor only
 * stores what bind found. A returned instance therefore has every field non-null, each pointing
 * into getRoot's tree.
 */
package com.melretra.motorbike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melretra.motorbike.R;
import com.melretra.motorbike.customview.TextViewCustomGradient;

public final class LayoutTicketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPrintMoreTicket;

  @NonNull
  public final LinearLayout layoutTicketDetail;

  @NonNull
  public final LinearLayout layoutTienThuThem;

  @NonNull
  public final TextView tvCtAmount;

  /**
   * Declared as TextViewCustomGradient, so bind casts its lookup result to that type; a plain
   * TextView at tv_ct_bsx would fail with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TextViewCustomGradient tvCtBsx;

  @NonNull
  public final TextView tvCtLoaiVe;

  @NonNull
  public final TextView tvCtMaVe;

  @NonNull
  public final TextView tvCtTgRa;

  @NonNull
  public final TextView tvCtTgVao;

  @NonNull
  public final TextView tvCtTienThuThem;

  @NonNull
  public final TextView tvCtTitleAmount;

  /**
   * The same type rule as tvCtBsx holds for tv_ct_tong_tien.
   */
  @NonNull
  public final TextViewCustomGradient tvCtTongTien;

  @NonNull
  public final TextView tvCtTrangThaiTt;

  /**
   * Private, so instances exist only through bind, after every view has been found.
   */
  private LayoutTicketBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnPrintMoreTicket, @NonNull LinearLayout layoutTicketDetail,
      @NonNull LinearLayout layoutTienThuThem, @NonNull TextView tvCtAmount,
      @NonNull TextViewCustomGradient tvCtBsx, @NonNull TextView tvCtLoaiVe,
      @NonNull TextView tvCtMaVe, @NonNull TextView tvCtTgRa, @NonNull TextView tvCtTgVao,
      @NonNull TextView tvCtTienThuThem, @NonNull TextView tvCtTitleAmount,
      @NonNull TextViewCustomGradient tvCtTongTien, @NonNull TextView tvCtTrangThaiTt) {
    this.rootView = rootView;
    this.btnPrintMoreTicket = btnPrintMoreTicket;
    this.layoutTicketDetail = layoutTicketDetail;
    this.layoutTienThuThem = layoutTienThuThem;
    this.tvCtAmount = tvCtAmount;
    this.tvCtBsx = tvCtBsx;
    this.tvCtLoaiVe = tvCtLoaiVe;
    this.tvCtMaVe = tvCtMaVe;
    this.tvCtTgRa = tvCtTgRa;
    this.tvCtTgVao = tvCtTgVao;
    this.tvCtTienThuThem = tvCtTienThuThem;
    this.tvCtTitleAmount = tvCtTitleAmount;
    this.tvCtTongTien = tvCtTongTien;
    this.tvCtTrangThaiTt = tvCtTrangThaiTt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no LayoutParams are made for the root, so its size attributes apply only
    // after a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the ticket root; with true, inflate would return the parent
    // and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.layout_ticket, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, which requires parent to be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTicketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each view is looked up by id in declaration order, and the first null ends the block. For
    // example, if tv_ct_ma_ve is absent, the six views before it have been found, id holds
    // R.id.tv_ct_ma_ve, and the five later views go unchecked.
    missingId: {
      id = R.id.btn_print_more_ticket;
      Button btnPrintMoreTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintMoreTicket == null) {
        break missingId;
      }

      id = R.id.layout_ticket_detail;
      LinearLayout layoutTicketDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicketDetail == null) {
        break missingId;
      }

      id = R.id.layout_tien_thu_them;
      LinearLayout layoutTienThuThem = ViewBindings.findChildViewById(rootView, id);
      if (layoutTienThuThem == null) {
        break missingId;
      }

      id = R.id.tv_ct_amount;
      TextView tvCtAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCtAmount == null) {
        break missingId;
      }

      id = R.id.tv_ct_bsx;
      // The assignment casts the result to TextViewCustomGradient, so a different view type at
      // this id fails here, not at the null check.
      TextViewCustomGradient tvCtBsx = ViewBindings.findChildViewById(rootView, id);
      if (tvCtBsx == null) {
        break missingId;
      }

      id = R.id.tv_ct_loai_ve;
      TextView tvCtLoaiVe = ViewBindings.findChildViewById(rootView, id);
      if (tvCtLoaiVe == null) {
        break missingId;
      }

      id = R.id.tv_ct_ma_ve;
      TextView tvCtMaVe = ViewBindings.findChildViewById(rootView, id);
      if (tvCtMaVe == null) {
        break missingId;
      }

      id = R.id.tv_ct_tg_ra;
      TextView tvCtTgRa = ViewBindings.findChildViewById(rootView, id);
      if (tvCtTgRa == null) {
        break missingId;
      }

      id = R.id.tv_ct_tg_vao;
      TextView tvCtTgVao = ViewBindings.findChildViewById(rootView, id);
      if (tvCtTgVao == null) {
        break missingId;
      }

      id = R.id.tv_ct_tien_thu_them;
      TextView tvCtTienThuThem = ViewBindings.findChildViewById(rootView, id);
      if (tvCtTienThuThem == null) {
        break missingId;
      }

      id = R.id.tv_ct_title_amount;
      TextView tvCtTitleAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCtTitleAmount == null) {
        break missingId;
      }

      id = R.id.tv_ct_tong_tien;
      TextViewCustomGradient tvCtTongTien = ViewBindings.findChildViewById(rootView, id);
      if (tvCtTongTien == null) {
        break missingId;
      }

      id = R.id.tv_ct_trang_thai_tt;
      TextView tvCtTrangThaiTt = ViewBindings.findChildViewById(rootView, id);
      if (tvCtTrangThaiTt == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new LayoutTicketBinding((RelativeLayout) rootView, btnPrintMoreTicket,
          layoutTicketDetail, layoutTienThuThem, tvCtAmount, tvCtBsx, tvCtLoaiVe, tvCtMaVe,
          tvCtTgRa, tvCtTgVao, tvCtTienThuThem, tvCtTitleAmount, tvCtTongTien, tvCtTrangThaiTt);
    }
    // id still holds the first missing view's id, and getResourceName turns it into a
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
