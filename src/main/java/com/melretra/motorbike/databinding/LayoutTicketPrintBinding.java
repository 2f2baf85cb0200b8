/*
 * Binds the layout_ticket_print layout to ten typed fields: two image views, a nested
 * RelativeLayout and seven text views, all found under a RelativeLayout root. The inflate
 * overloads build the view tree, optionally attach it to a parent, and delegate to bind. bind
 * resolves the views in a fixed order and either builds the instance or throws, naming the first
 * view it could not find. Nothing is cached, so each bind call repeats the full search and returns
 * a new instance.
 */
package com.melretra.motorbike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melretra.motorbike.R;

public final class LayoutTicketPrintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPrintQrcode;

  @NonNull
  public final ImageView imgPrintQrcodeInvoice;

  /**
   * A separate view from rootView, because the lookup searches beneath the root and never matches
   * the root itself.
   */
  @NonNull
  public final RelativeLayout layoutTicketPrint;

  @NonNull
  public final TextView tvBsxPrint;

  @NonNull
  public final TextView tvCompanyNamePrint;

  @NonNull
  public final TextView tvDiemDoPrint;

  @NonNull
  public final TextView tvInvoiceCodePrint;

  @NonNull
  public final TextView tvInvoiceUrlPrint;

  @NonNull
  public final TextView tvTgXeVaoPrint;

  @NonNull
  public final TextView tvTongTienPrint;

  /**
   * Private; bind is its only caller, so all ten views passed in have been checked for null.
   */
  private LayoutTicketPrintBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPrintQrcode, @NonNull ImageView imgPrintQrcodeInvoice,
      @NonNull RelativeLayout layoutTicketPrint, @NonNull TextView tvBsxPrint,
      @NonNull TextView tvCompanyNamePrint, @NonNull TextView tvDiemDoPrint,
      @NonNull TextView tvInvoiceCodePrint, @NonNull TextView tvInvoiceUrlPrint,
      @NonNull TextView tvTgXeVaoPrint, @NonNull TextView tvTongTienPrint) {
    this.rootView = rootView;
    this.imgPrintQrcode = imgPrintQrcode;
    this.imgPrintQrcodeInvoice = imgPrintQrcodeInvoice;
    this.layoutTicketPrint = layoutTicketPrint;
    this.tvBsxPrint = tvBsxPrint;
    this.tvCompanyNamePrint = tvCompanyNamePrint;
    this.tvDiemDoPrint = tvDiemDoPrint;
    this.tvInvoiceCodePrint = tvInvoiceCodePrint;
    this.tvInvoiceUrlPrint = tvInvoiceUrlPrint;
    this.tvTgXeVaoPrint = tvTgXeVaoPrint;
    this.tvTongTienPrint = tvTongTienPrint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTicketPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no LayoutParams for the root, so its layout size
    // attributes do nothing until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTicketPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ticket's own root, which bind casts to RelativeLayout; the
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_ticket_print, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTicketPrintBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow the order below and stop at the first miss. If tv_invoice_code_print is
    // absent, the six views before it have been found, id holds R.id.tv_invoice_code_print, and
    // the three views after it are never looked up.
    missingId: {
      id = R.id.img_print_qrcode;
      ImageView imgPrintQrcode = ViewBindings.findChildViewById(rootView, id);
      if (imgPrintQrcode == null) {
        break missingId;
      }

      id = R.id.img_print_qrcode_invoice;
      ImageView imgPrintQrcodeInvoice = ViewBindings.findChildViewById(rootView, id);
      if (imgPrintQrcodeInvoice == null) {
        break missingId;
      }

      id = R.id.layout_ticket_print;
      // Assigning to RelativeLayout casts the result, so another view type at layout_ticket_print
      // raises ClassCastException rather than the missing-view error.
      RelativeLayout layoutTicketPrint = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicketPrint == null) {
        break missingId;
      }

      id = R.id.tv_bsx_print;
      TextView tvBsxPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvBsxPrint == null) {
        break missingId;
      }

      id = R.id.tv_company_name_print;
      TextView tvCompanyNamePrint = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyNamePrint == null) {
        break missingId;
      }

      id = R.id.tv_diem_do_print;
      TextView tvDiemDoPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvDiemDoPrint == null) {
        break missingId;
      }

      id = R.id.tv_invoice_code_print;
      TextView tvInvoiceCodePrint = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceCodePrint == null) {
        break missingId;
      }

      id = R.id.tv_invoice_url_print;
      TextView tvInvoiceUrlPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceUrlPrint == null) {
        break missingId;
      }

      id = R.id.tv_tg_xe_vao_print;
      TextView tvTgXeVaoPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvTgXeVaoPrint == null) {
        break missingId;
      }

      id = R.id.tv_tong_tien_print;
      TextView tvTongTienPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvTongTienPrint == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. The root must itself be a
      // RelativeLayout, or this cast throws.
      return new LayoutTicketPrintBinding((RelativeLayout) rootView, imgPrintQrcode,
          imgPrintQrcodeInvoice, layoutTicketPrint, tvBsxPrint, tvCompanyNamePrint, tvDiemDoPrint,
          tvInvoiceCodePrint, tvInvoiceUrlPrint, tvTgXeVaoPrint, tvTongTienPrint);
    }
    // Reached only through a break, so id names the first view that was not found; getResourceName
    // gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
