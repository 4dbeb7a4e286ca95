/*
 * Shows a themed, animated splash for two seconds and then replaces itself with MainActivity.
 * onCreate hides the status bar, runs a top animation on the two header texts and a bottom one on
 * the description, and starts the CountDownTimer kept in timer. When the timer finishes it opens
 * MainActivity and finishes this activity, and onDestroy cancels the timer.
 */
package com.lorbeto.mhtmlviewer.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorbeto.mhtmlviewer.R;

import androidx.appcompat.app.AppCompatActivity;

import app.util.PrefsManager;

import java.util.HashMap;

public final class SplashScreenActivity extends AppCompatActivity {
    public HashMap viewCache;
    /**
     * Assigned in onCreate and cancelled in onDestroy.
     */
    public CountDownTimer timer;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PrefsManager prefsManager = PrefsManager.getInstance(this);
        // The theme is chosen before setContentView so the splash layout inflates with it.
        if (prefsManager.isNightMode()) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        this.setContentView(R.layout.activity_splash_screen);
        // API 30 and up hides the status bar through WindowInsetsController; older versions use
        // the fullscreen flag. getInsetsController can return null before the decor view
        // exists, hence the check.
        if (Build.VERSION.SDK_INT >= 30) {
            Window window = this.getWindow();
            WindowInsetsController windowInsetsController = window.getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // One Animation instance drives both header views, so they move together.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_top);
        ((TextView)this.findCachedView(R.id.tvHeader)).startAnimation(animation);
        ((TextView)this.findCachedView(R.id.tvHeaderDes)).startAnimation(animation);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.anim_bottom);
        ((TextView)this.findCachedView(R.id.tvDescription)).startAnimation(animation2);
        // Show the splash for two seconds, then open the main screen
        this.timer = new CountDownTimer(2000L, 1000L) {
            @Override
            public void onFinish() {
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SplashScreenActivity.this.startActivity(intent);
                // finish takes the splash off the back stack, so pressing Back on the main screen
                // does not return here.
                SplashScreenActivity.this.finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {}
        }.start();
    }

    // Stops the timer, so a splash that is left early opens no main screen
    @Override
    public void onDestroy() {
        this.timer.cancel();
        super.onDestroy();
    }

    // Caches view lookups by id
    public View findCachedView(int id) {
        // The map is created on first use, so callers never meet a null cache.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Ids are boxed to Integer keys, and a stored null counts as a miss, so a missing view is
        // searched for again on each call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
