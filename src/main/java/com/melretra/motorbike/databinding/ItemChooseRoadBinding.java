/*
 * Wraps the item_choose_road layout so callers reach its text view through a typed field instead
 * of a lookup by id. Both inflate overloads build the view tree and pass it to bind, which finds
 * the view and fails at once with its resource name if it is not there.
 */
package com.melretra.motorbike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melretra.motorbike.R;

public final class ItemChooseRoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text1;

  private ItemChooseRoadBinding(@NonNull LinearLayout rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseRoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseRoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated layout itself rather than the parent, so
    // bind searches the item; the parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.item_choose_road, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that combination needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseRoadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = android.R.id.text1;
      // The id is the framework's android.R.id.text1, not one declared in the project's R class.
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new ItemChooseRoadBinding((LinearLayout) rootView, text1);
    }
    // For this framework id, getResourceName gives a package:type/entry string such as
    // android:id/text1, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
