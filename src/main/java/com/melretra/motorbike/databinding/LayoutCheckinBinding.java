/*
 * Binds the layout_checkin layout, whose root is a RelativeLayout, to fourteen typed public fields
 * for its form views: text inputs, radio buttons and their group, text views, an image, a card and
 * a print container. Callers get an instance from inflate, which creates the tree, or from bind on
 * a tree that already exists. Either way, bind resolves every view before the private constructor
 * runs, so a returned instance has no null field. getRoot returns the same root the views were
 * found under.
 */
package com.melretra.motorbike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LayoutCheckinBinding implements ViewBinding {
  /**
   * The view bind searched, so every public field below refers to a view inside this tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnPrintTicket;

  @NonNull
  public final TextInputEditText edtBsx;

  @NonNull
  public final TextInputEditText edtSoLuong;

  @NonNull
  public final ScrollView layoutCheckIn;

  @NonNull
  public final TextInputLayout layoutEdtSoLuong;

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
  public final TextView tvGiaVe;

  @NonNull
  public final TextView tvTongTien;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private LayoutCheckinBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnPrintTicket, @NonNull TextInputEditText edtBsx,
      @NonNull TextInputEditText edtSoLuong, @NonNull ScrollView layoutCheckIn,
      @NonNull TextInputLayout layoutEdtSoLuong, @NonNull ImageView placeImage,
      @NonNull CardView placeNumberCard, @NonNull RadioButton radioBlock,
      @NonNull RadioButton radioDem, @NonNull RadioGroup radioGroup, @NonNull RadioButton radioNgay,
      @NonNull RadioButton radioNgayDem, @NonNull TextView tvGiaVe, @NonNull TextView tvTongTien) {
    this.rootView = rootView;
    this.btnPrintTicket = btnPrintTicket;
    this.edtBsx = edtBsx;
    this.edtSoLuong = edtSoLuong;
    this.layoutCheckIn = layoutCheckIn;
    this.layoutEdtSoLuong = layoutEdtSoLuong;
    this.placeImage = placeImage;
    this.placeNumberCard = placeNumberCard;
    this.radioBlock = radioBlock;
    this.radioDem = radioDem;
    this.radioGroup = radioGroup;
    this.radioNgay = radioNgay;
    this.radioNgayDem = radioNgayDem;
    this.tvGiaVe = tvGiaVe;
    this.tvTongTien = tvTongTien;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater creates no LayoutParams for the root, so its layout_width and
    // layout_height take effect only once the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, so bind receives the RelativeLayout and
    // not the parent; the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_checkin, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the order below and stop at the first miss. If edt_so_luong is absent,
    // btn_print_ticket and edt_bsx have already been found, id holds R.id.edt_so_luong when the
    // break leaves the block, and any views after it are not checked or reported.
    missingId: {
      id = R.id.btn_print_ticket;
      LinearLayout btnPrintTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintTicket == null) {
        break missingId;
      }

      id = R.id.edt_bsx;
      // Assigning the result to TextInputEditText casts it, so a view of another type at edt_bsx
      // raises ClassCastException here rather than the missing-view error.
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
      // The group is looked up on its own id like any other view; nothing here links it to the
      // radio buttons found around it.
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

      // This cast requires the layout root to be a RelativeLayout. Any other root type raises
      // ClassCastException here, even after every lookup has succeeded.
      return new LayoutCheckinBinding((RelativeLayout) rootView, btnPrintTicket, edtBsx, edtSoLuong,
          layoutCheckIn, layoutEdtSoLuong, placeImage, placeNumberCard, radioBlock, radioDem,
          radioGroup, radioNgay, radioNgayDem, tvGiaVe, tvTongTien);
    }
    // Only reached through a break, so id is the first missing view's id, and getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
