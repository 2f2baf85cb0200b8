/*
 * Launch screen that waits one second, then routes to HomeActivity when a stored token has a
 * non-empty access_token, and to LoginActivity otherwise.
 */
package com.melretra.motorbike.gui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.melretra.motorbike.R;
import com.melretra.motorbike.config.prefs.AppPreferencesHelper;
import com.melretra.motorbike.model.TokenModel;
import com.melretra.motorbike.utils.StringUtils;

@SuppressLint("CustomSplashScreen")
public class SplashScreenActivity extends AppCompatActivity {
    AppPreferencesHelper mPreferencesHelper;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_splash_screen);

        mPreferencesHelper = new AppPreferencesHelper(this);
        // The interval equals the total time, so onTick has nothing to do and only onFinish
        // matters, about 1000 ms after start.
        timer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                startActivity(SplashScreenActivity.this);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash screen early opens no next screen.
        timer.cancel();
    }

    /**
     * Overloads startActivity with an Activity parameter, separate from the framework's
     * startActivity(Intent). The null guard on mPreferencesHelper treats a call before onCreate as
     * logged out and sends the user to LoginActivity.
     */
    public void startActivity(Activity context) {
        TokenModel tokenModel = mPreferencesHelper != null ? mPreferencesHelper.getTokenModel() : null;
        if (tokenModel != null && !StringUtils.isNullOrEmpty(tokenModel.access_token)) {
            context.startActivity(new Intent(context, HomeActivity.class));
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        // The splash screen is finished in both branches so Back does not return to it.
        context.finish();
    }
}
