/*
 * Shows a dialog-style screen that closes only when the view with id v1p is tapped; back presses
 * do nothing and touches reaching the activity are not consumed. onCreate applies orientation and
 * window mode from SplashConfig before super.onCreate, then inflates the layout and sizes the
 * window.
 */
package com.auth;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.xd.mjycmj.vivo.R;

import app.links.SplashConfig;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.v1p) {
            finish();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {


        // Orientation is left unset only on API 26 exactly; every other level takes the value
        // SplashConfig returns.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(SplashConfig.getInstance().getCornerRadius());//横竖屏
        }
        SplashConfig.getInstance().applyWindowMode(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_auth_dialog);
        findViewById(R.id.v1p).setOnClickListener(this);

        // Runs after setContentView: the window spans full width, wraps its content's height and
        // is centered.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
