/*
 * Fragment counterpart of BaseActivity, with the same single toast and single loading dialog per
 * fragment, built from the fragment's context, plus a static helper that hides the soft keyboard.
 */
package com.melretra.motorbike.gui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melretra.motorbike.customview.CustomToast;
import com.melretra.motorbike.utils.CommonUtils;

public class BaseFragment extends Fragment {

    private ProgressDialog mProgressDialog;
    private Toast myToast = null;

    public void showToast(String message, Context context) {

        if (myToast != null)
            myToast.cancel();

        myToast = CustomToast.makeText(context, message, Toast.LENGTH_LONG);
        myToast.show();
    }

    public void showLoading() {
        hideLoading();
        // getContext() ties the dialog to the host activity, so this is meant to be called while
        // the fragment is attached.
        mProgressDialog = CommonUtils.showLoadingDialog(getContext());
    }

    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    /**
     * Hides the keyboard only when an input method is accepting text, using the window token of
     * the activity's currently focused view; it is static, so the activity must be passed in.
     */
    public static void hideSoftKeyboard(Activity context) {
        InputMethodManager sImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (sImm.isAcceptingText()) {
            sImm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
