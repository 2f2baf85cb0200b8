/*
 * Shared base for activities that keeps at most one custom toast and one loading dialog per
 * screen, so subclasses only call showToast, showLoading and hideLoading.
 */
package com.melretra.motorbike.gui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melretra.motorbike.customview.CustomToast;
import com.melretra.motorbike.utils.CommonUtils;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    private ProgressDialog mProgressDialog;
    private Toast myToast = null;

    public void showToast(String message, Context context) {
        Log.i(TAG, "showToast: " + message);
        // Cancelling the previous toast makes a new message replace the old one at once instead of
        // queueing behind it.
        if (myToast != null)
            myToast.cancel();

        myToast = CustomToast.makeText(context, message, Toast.LENGTH_LONG);
        myToast.show();
    }

    public void showLoading() {
        // Hiding first means a second showLoading replaces the dialog rather than stacking another
        // on top.
        hideLoading();
        mProgressDialog = CommonUtils.showLoadingDialog(this);
    }

    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }
}
