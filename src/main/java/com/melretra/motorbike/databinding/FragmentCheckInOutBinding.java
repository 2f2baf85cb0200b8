/*
 * Binds the views of the fragment_check_in_out layout to typed final fields, so callers reach them
 * without looking each one up. A caller either inflates the layout through one of the two inflate
 * methods, which hand the new root to bind, or passes an already inflated root straight to bind.
 * bind looks up all thirty-two child views in a fixed order and builds the object only when every
 * one is found. The first absent view ends the search with a NullPointerException naming that
 * view. The root itself must be a LinearLayout, because bind casts it before calling the private
 * constructor.
 */
package com.melretra.motorbike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melretra.motorbike.R;
import com.melretra.motorbike.customview.TextViewCustomGradient;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentCheckInOutBinding implements ViewBinding {
  /**
   * Kept private; callers get it through getRoot, whose return type is LinearLayout rather than
   * plain View, so no cast is needed at the call site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCamera;

  @NonNull
  public final Button btnPrintMoreTicket;

  @NonNull
  public final LinearLayout btnPrintTicket;

  @NonNull
  public final LinearLayout btnQrcode;

  @NonNull
  public final TextInputEditText edtBsx;

  @NonNull
  public final TextInputEditText edtSoLuong;

  @NonNull
  public final ScrollView layoutCheckIn;

  @NonNull
  public final TextInputLayout layoutEdtSoLuong;

  @NonNull
  public final ScrollView layoutTicketDetail;

  @NonNull
  public final LinearLayout layoutTienThuThem;

  @NonNull
  public final ImageView placeImage;

  @NonNull
  public final CardView placeNumberCard;

  @NonNull
  public final RadioButton radioBlock;

  @NonNull
  public final RadioButton radioDem;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioNgay;

  @NonNull
  public final RadioButton radioNgayDem;

  @NonNull
  public final RelativeLayout relativeLayoutPrint;

  @NonNull
  public final TextView tvCtAmount;

  @NonNull
  public final TextView tvCtBlock;

  /**
   * Declared as TextViewCustomGradient, so the layout must use that class under tv_ct_bsx; a plain
   * TextView there makes bind fail with ClassCastException instead of NullPointerException.
   */
  @NonNull
  public final TextViewCustomGradient tvCtBsx;

  @NonNull
  public final LinearLayout tvCtLayoutBlock;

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

  @NonNull
  public final TextViewCustomGradient tvCtTongTien;

  @NonNull
  public final TextView tvCtTrangThaiTt;

  @NonNull
  public final TextView tvGiaVe;

  @NonNull
  public final TextView tvTongTien;

  /**
   * Private, so bind is the only way to build an instance, and every field is therefore non-null
   * once an object exists.
   */
  private FragmentCheckInOutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnCamera,
      @NonNull Button btnPrintMoreTicket, @NonNull LinearLayout btnPrintTicket,
      @NonNull LinearLayout btnQrcode, @NonNull TextInputEditText edtBsx,
      @NonNull TextInputEditText edtSoLuong, @NonNull ScrollView layoutCheckIn,
      @NonNull TextInputLayout layoutEdtSoLuong, @NonNull ScrollView layoutTicketDetail,
      @NonNull LinearLayout layoutTienThuThem, @NonNull ImageView placeImage,
      @NonNull CardView placeNumberCard, @NonNull RadioButton radioBlock,
      @NonNull RadioButton radioDem, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioNgay, @NonNull RadioButton radioNgayDem,
      @NonNull RelativeLayout relativeLayoutPrint, @NonNull TextView tvCtAmount,
      @NonNull TextView tvCtBlock, @NonNull TextViewCustomGradient tvCtBsx,
      @NonNull LinearLayout tvCtLayoutBlock, @NonNull TextView tvCtLoaiVe,
      @NonNull TextView tvCtMaVe, @NonNull TextView tvCtTgRa, @NonNull TextView tvCtTgVao,
      @NonNull TextView tvCtTienThuThem, @NonNull TextView tvCtTitleAmount,
      @NonNull TextViewCustomGradient tvCtTongTien, @NonNull TextView tvCtTrangThaiTt,
      @NonNull TextView tvGiaVe, @NonNull TextView tvTongTien) {
    // Only stores the views it is given; all null checks and type checks have already happened in
    // bind.
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnPrintMoreTicket = btnPrintMoreTicket;
    this.btnPrintTicket = btnPrintTicket;
    this.btnQrcode = btnQrcode;
    this.edtBsx = edtBsx;
    this.edtSoLuong = edtSoLuong;
    this.layoutCheckIn = layoutCheckIn;
    this.layoutEdtSoLuong = layoutEdtSoLuong;
    this.layoutTicketDetail = layoutTicketDetail;
    this.layoutTienThuThem = layoutTienThuThem;
    this.placeImage = placeImage;
    this.placeNumberCard = placeNumberCard;
    this.radioBlock = radioBlock;
    this.radioDem = radioDem;
    this.radioGroup = radioGroup;
    this.radioNgay = radioNgay;
    this.radioNgayDem = radioNgayDem;
    this.relativeLayoutPrint = relativeLayoutPrint;
    this.tvCtAmount = tvCtAmount;
    this.tvCtBlock = tvCtBlock;
    this.tvCtBsx = tvCtBsx;
    this.tvCtLayoutBlock = tvCtLayoutBlock;
    this.tvCtLoaiVe = tvCtLoaiVe;
    this.tvCtMaVe = tvCtMaVe;
    this.tvCtTgRa = tvCtTgRa;
    this.tvCtTgVao = tvCtTgVao;
    this.tvCtTienThuThem = tvCtTienThuThem;
    this.tvCtTitleAmount = tvCtTitleAmount;
    this.tvCtTongTien = tvCtTongTien;
    this.tvCtTrangThaiTt = tvCtTrangThaiTt;
    this.tvGiaVe = tvGiaVe;
    this.tvTongTien = tvTongTien;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, so it is the view a fragment hands back
   * as its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that passes a null parent and no attachment; with no parent, the inflater has no
   * parent type to build layout params from, so the root's layout_ attributes are not applied.
   */
  @NonNull
  public static FragmentCheckInOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used only to create layout params for the root.
   */
  @NonNull
  public static FragmentCheckInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root. With true, the inflater
    // would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_check_in_out, parent, false);
    // Attaching is done here by hand instead; a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that already holds this layout, for example a view that was inflated
   * elsewhere; it does no inflating of its own.
   */
  @NonNull
  public static FragmentCheckInOutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure below can name the missing view.
    int id;
    // A break jumps past the return to the error path while id still holds the failing view's id.
    // For example, if btn_print_ticket is absent, btnCamera and btnPrintMoreTicket are found, id
    // is left as R.id.btn_print_ticket, and none of the later lookups run.
    missingId: {
      id = R.id.btn_camera;
      // Searches beneath rootView for the id; the view's class is taken from the variable type, so
      // a view present under the id but of another class fails this assignment with
      // ClassCastException.
      LinearLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_print_more_ticket;
      Button btnPrintMoreTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintMoreTicket == null) {
        break missingId;
      }

      id = R.id.btn_print_ticket;
      LinearLayout btnPrintTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintTicket == null) {
        break missingId;
      }

      id = R.id.btn_qrcode;
      LinearLayout btnQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrcode == null) {
        break missingId;
      }

      id = R.id.edt_bsx;
      TextInputEditText edtBsx = ViewBindings.findChildViewById(rootView, id);
      if (edtBsx == null) {
        break missingId;
      }

      id = R.id.edt_so_luong;
      TextInputEditText edtSoLuong = ViewBindings.findChildViewById(rootView, id);
      if (edtSoLuong == null) {
        break missingId;
      }

      id = R.id.layout_check_in;
      ScrollView layoutCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckIn == null) {
        break missingId;
      }

      id = R.id.layout_edt_so_luong;
      TextInputLayout layoutEdtSoLuong = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdtSoLuong == null) {
        break missingId;
      }

      id = R.id.layout_ticket_detail;
      ScrollView layoutTicketDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicketDetail == null) {
        break missingId;
      }

      id = R.id.layout_tien_thu_them;
      LinearLayout layoutTienThuThem = ViewBindings.findChildViewById(rootView, id);
      if (layoutTienThuThem == null) {
        break missingId;
      }

      id = R.id.place_image;
      ImageView placeImage = ViewBindings.findChildViewById(rootView, id);
      if (placeImage == null) {
        break missingId;
      }

      id = R.id.place_number_card;
      CardView placeNumberCard = ViewBindings.findChildViewById(rootView, id);
      if (placeNumberCard == null) {
        break missingId;
      }

      id = R.id.radio_block;
      RadioButton radioBlock = ViewBindings.findChildViewById(rootView, id);
      if (radioBlock == null) {
        break missingId;
      }

      id = R.id.radio_dem;
      RadioButton radioDem = ViewBindings.findChildViewById(rootView, id);
      if (radioDem == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_ngay;
      RadioButton radioNgay = ViewBindings.findChildViewById(rootView, id);
      if (radioNgay == null) {
        break missingId;
      }

      id = R.id.radio_ngay_dem;
      RadioButton radioNgayDem = ViewBindings.findChildViewById(rootView, id);
      if (radioNgayDem == null) {
        break missingId;
      }

      id = R.id.relativeLayoutPrint;
      RelativeLayout relativeLayoutPrint = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutPrint == null) {
        break missingId;
      }

      id = R.id.tv_ct_amount;
      TextView tvCtAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCtAmount == null) {
        break missingId;
      }

      id = R.id.tv_ct_block;
      TextView tvCtBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvCtBlock == null) {
        break missingId;
      }

      id = R.id.tv_ct_bsx;
      TextViewCustomGradient tvCtBsx = ViewBindings.findChildViewById(rootView, id);
      if (tvCtBsx == null) {
        break missingId;
      }

      id = R.id.tv_ct_layout_block;
      LinearLayout tvCtLayoutBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvCtLayoutBlock == null) {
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

      id = R.id.tv_gia_ve;
      TextView tvGiaVe = ViewBindings.findChildViewById(rootView, id);
      if (tvGiaVe == null) {
        break missingId;
      }

      id = R.id.tv_tong_tien;
      TextView tvTongTien = ViewBindings.findChildViewById(rootView, id);
      if (tvTongTien == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups succeed; the cast means a root of any class other
      // than LinearLayout fails here even though every child was found.
      return new FragmentCheckInOutBinding((LinearLayout) rootView, btnCamera, btnPrintMoreTicket,
          btnPrintTicket, btnQrcode, edtBsx, edtSoLuong, layoutCheckIn, layoutEdtSoLuong,
          layoutTicketDetail, layoutTienThuThem, placeImage, placeNumberCard, radioBlock, radioDem,
          radioGroup, radioNgay, radioNgayDem, relativeLayoutPrint, tvCtAmount, tvCtBlock, tvCtBsx,
          tvCtLayoutBlock, tvCtLoaiVe, tvCtMaVe, tvCtTgRa, tvCtTgVao, tvCtTienThuThem,
          tvCtTitleAmount, tvCtTongTien, tvCtTrangThaiTt, tvGiaVe, tvTongTien);
    }
    // Gives the full resource name, for example "com.melretra.motorbike:id/btn_camera", so the
    // message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that expects a layout without
    // some of these ids cannot use bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
