/*
 * Binds the five views of the fragment_trans layout, a text input with its TextInputLayout, a
 * RecyclerView inside a SwipeRefreshLayout, and a no-record TextView, to final fields on a
 * LinearLayout root. The inflate methods inflate the layout unattached, add the root to the parent
 * when asked, and then call bind. bind finds each child by id in order and either returns a fully
 * bound object or throws NullPointerException naming the first id it could not find.
 */
package com.melretra.motorbike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melretra.motorbike.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentTransBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a TextInputLayout, not a Button, so code that uses it must work with the TextInputLayout
   * API.
   */
  @NonNull
  public final TextInputLayout btnBsxSearch;

  @NonNull
  public final TextInputEditText edtBsx;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtNoRecord;

  /**
   * Reached only through bind, which guarantees that all five views are present.
   */
  private FragmentTransBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout btnBsxSearch, @NonNull TextInputEditText edtBsx,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView txtNoRecord) {
    this.rootView = rootView;
    this.btnBsxSearch = btnBsxSearch;
    this.edtBsx = edtBsx;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtNoRecord = txtNoRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the root's layout params be built from it; attaching is left to
   * addView so that bind receives the layout root and not the parent.
   */
  @NonNull
  public static FragmentTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure below can name the missing view.
    int id;
    // Each failed lookup breaks out with id still set to the view that was not found, for example
    // R.id.recyclerView when only the first two views exist.
    missingId: {
      id = R.id.btn_bsx_search;
      TextInputLayout btnBsxSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnBsxSearch == null) {
        break missingId;
      }

      id = R.id.edt_bsx;
      TextInputEditText edtBsx = ViewBindings.findChildViewById(rootView, id);
      if (edtBsx == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txt_no_record;
      TextView txtNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecord == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException
      // here.
      return new FragmentTransBinding((LinearLayout) rootView, btnBsxSearch, edtBsx, recyclerView,
          swipeRefreshLayout, txtNoRecord);
    }
    // Turns the numeric id into its full resource name, so the message names the missing view
    // rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
