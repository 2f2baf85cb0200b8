/*
 * Binds the layout_qrcode_print layout, a RelativeLayout root holding an image view and a nested
 * RelativeLayout, to two typed fields. inflate creates the tree and hands it to bind. bind looks
 * up each view beneath the root and builds the instance only when both are present; otherwise it
 * throws with the missing view's resource name.
 */
package com.melretra.motorbike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melretra.motorbike.R;

public final class LayoutQrcodePrintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgQrcodePrintMore;

  @NonNull
  public final RelativeLayout layoutQrPrint;

  private LayoutQrcodePrintBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgQrcodePrintMore, @NonNull RelativeLayout layoutQrPrint) {
    this.rootView = rootView;
    this.imgQrcodePrintMore = imgQrcodePrintMore;
    this.layoutQrPrint = layoutQrPrint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQrcodePrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQrcodePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root rather than the parent, which is what the cast
    // in bind expects.
    View root = inflater.inflate(R.layout.layout_qrcode_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQrcodePrintBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked first, so when both views are missing the message names img_qrcode_print_more.
      id = R.id.img_qrcode_print_more;
      ImageView imgQrcodePrintMore = ViewBindings.findChildViewById(rootView, id);
      if (imgQrcodePrintMore == null) {
        break missingId;
      }

      id = R.id.layout_qr_print;
      // The lookup searches the root's children and their subtrees, not the root itself, so this
      // field is a separate nested RelativeLayout from the one getRoot returns.
      RelativeLayout layoutQrPrint = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrPrint == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout with another root type fails here with
      // ClassCastException.
      return new LayoutQrcodePrintBinding((RelativeLayout) rootView, imgQrcodePrintMore,
          layoutQrPrint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
