/*
 * Runs the home screen: it applies the saved light or dark theme, wires five menu rows and a
 * settings icon to click handlers, and starts loading an interstitial ad and a native ad. The
 * static open methods each start one other screen; on API 29 and up they start it at once, below
 * that they run a Dexter storage-permission check and leave the next step to its listener. Views
 * are fetched through findCachedView, which keeps a per-activity map from id to view. The ad
 * references held in fields are dropped in onDestroy.
 */
package com.lorbeto.mhtmlviewer.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.karumi.dexter.Dexter;
import com.lorbeto.mhtmlviewer.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import h.c.b.a.a.d_2;
import h.c.b.a.a.e_2;
import h.c.b.a.a.l;
import h.c.b.a.a.r;
import h.c.b.a.e.a.dd;
import h.c.b.a.e.a.hg;
import h.c.b.a.e.a.i1;
import h.c.b.a.e.a.i5;
import h.c.b.a.e.a.j1;
import h.c.b.a.e.a.jt2;
import h.c.b.a.e.a.k2;
import h.c.b.a.e.a.ks2;
import h.c.b.a.e.a.mt2;
import h.c.b.a.e.a.ot2;
import h.c.b.a.e.a.p;
import h.c.b.a.e.a.rs2;
import h.c.b.a.e.a.x1;
import h.c.b.a.e.a.y1;

import app.browse.AdFailedListener;
import app.browse.BookmarkListClickListener;
import app.browse.MainPrimaryClickListener;
import app.browse.MainNavigationClickListener;
import app.browse.CreateMhtmlPermissionListener;
import app.browse.NativeAdViewBinder;
import app.browse.AllPdfFilesPermissionListener;
import app.browse.SearchHistoryClickListener;
import app.browse.StoragePermissionListener;
import app.browse.ThemeChangeListener;
import app.browse.MainSecondaryClickListener;

import app.util.PrefsManager;

import java.util.HashMap;
import java.util.Objects;

public final class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the ad passed to the success branch of the callback in loadInterstitialAd; set back to
     * null by that callback's other branch, by clearAds and by onDestroy.
     */
    public h.c.b.a.a.x.a interstitialAd;

    /**
     * The request built in loadInterstitialAd, kept only as a field and reset to null together
     * with interstitialAd.
     */
    public e_2 adRequest;

    public h.c.b.a.a.z.b nativeAd;
    /**
     * Read from PrefsManager at the start of onCreate; it picks the theme and which radio button
     * starts checked in the settings dialog.
     */
    public boolean isDarkTheme;
    public HashMap viewCache;

    /**
     * Static, so the activity is passed in; it drops both ad references and leaves nativeAd
     * untouched.
     */
    public static final void clearAds(MainActivity mainActivity) {
        mainActivity.interstitialAd = null;
        mainActivity.adRequest = null;
    }

    public static final void openPdfFiles(MainActivity mainActivity) {
        Objects.requireNonNull(mainActivity);
        // From Android 10 on the screen opens directly; older versions ask for storage permissions first
        if (Build.VERSION.SDK_INT >= 29) {
            Intent intent = new Intent(mainActivity, AllPdfFilesActivity.class);
            // CLEAR_TOP brings an existing instance of the target forward and finishes the
            // activities above it, instead of stacking a second copy.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivity.startActivity(intent);
            return;
        }
        // Both storage permissions are asked for in one request; what runs after the user answers
        // is decided by AllPdfFilesPermissionListener, which is given this activity.
        Dexter.withContext(mainActivity)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new AllPdfFilesPermissionListener(mainActivity))
                .check();
    }

    public static final void openCreateMhtmlFile(MainActivity mainActivity) {
        Objects.requireNonNull(mainActivity);
        // From Android 10 on the screen opens directly; older versions ask for storage permissions first
        if (Build.VERSION.SDK_INT >= 29) {
            Intent intent = new Intent(
                    mainActivity,
                    CreateMhtmlFileActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivity.startActivity(intent);
            return;
        }
        // Same permission pair as openPdfFiles, but the answer goes to
        // CreateMhtmlPermissionListener.
        Dexter.withContext(mainActivity)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new CreateMhtmlPermissionListener(mainActivity))
                .check();
    }

    public static final void openViewMhtmlFiles(MainActivity mainActivity) {
        Objects.requireNonNull(mainActivity);
        // From Android 10 on the screen opens directly; older versions ask for storage permissions first
        if (Build.VERSION.SDK_INT >= 29) {
            Intent intent = new Intent(mainActivity, ViewMHTMLFilesActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivity.startActivity(intent);
            return;
        }
        // Same permission pair again, with StoragePermissionListener handling the answer.
        Dexter.withContext(mainActivity)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new StoragePermissionListener(mainActivity))
                .check();
    }

    /**
     * Hands the load off with a callback; interstitialAd changes only when that callback runs, so
     * anything that reads it must allow for null.
     */
    public final void loadInterstitialAd() {
        e_2.a builder = new e_2.a();
        e_2 adRequest = new e_2(builder);
        this.adRequest = adRequest;
        String adUnitId = getString(R.string.interstitial_ad);
        e_2 currentRequest = this.adRequest;
        h.c.b.a.a.x.a.a(this, adUnitId, currentRequest, new h.c.b.a.a.x.b() {
            @Override
            public void a(l loadAdError) {
                // An error leaves no ad stored, so an ad from an earlier load is not kept.
                MainActivity.this.interstitialAd = null;
            }

            @Override
            public void b(Object object) {
                // The callback delivers the ad as Object, so it is cast before it is stored.
                h.c.b.a.a.x.a loadedAd = (h.c.b.a.a.x.a) object;
                MainActivity.this.interstitialAd = loadedAd;
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        PrefsManager prefsManager = PrefsManager.getInstance(this);
        this.isDarkTheme = prefsManager.isNightMode();
        // The theme must be set before super.onCreate and setContentView, or the views are
        // inflated with the manifest theme.
        if (this.isDarkTheme) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        super.onCreate(bundle);
        // FLAG_FULLSCREEN hides the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout has to be set before the findCachedView calls below; before that,
        // findViewById returns null for these ids.
        this.setContentView(R.layout.activity_main);
        ((LinearLayout)this.findCachedView(R.id.layoutCreateMHT)).setOnClickListener(new MainPrimaryClickListener(this));
        ((LinearLayout)this.findCachedView(R.id.layoutViewMHT)).setOnClickListener(new MainSecondaryClickListener(this));
        ((LinearLayout)this.findCachedView(R.id.layoutViewBookmark)).setOnClickListener(new BookmarkListClickListener(this));
        ((LinearLayout)this.findCachedView(R.id.layoutViewPdfFiles)).setOnClickListener(new MainNavigationClickListener(this));
        ((LinearLayout)this.findCachedView(R.id.layoutSearchHistory)).setOnClickListener(new SearchHistoryClickListener(this));
        // The interstitial load starts first, and the native ad setup below runs whatever its
        // result.
        this.loadInterstitialAd();
        String nativeAdUnitId = this.getString(R.string.native_ad);
        h.c.b.a.b.i.j_2.e(this, "context cannot be null");
        mt2 clientApi = ot2.j.b;
        dd adapterCreator = new dd();
        Objects.requireNonNull(clientApi);
        // Builds the native ad loader for nativeAdUnitId. Each configuration call after it can
        // throw RemoteException and is caught on its own, so one failure is logged and the
        // remaining steps still run.
        jt2 builderCall = new jt2(clientApi, this, nativeAdUnitId, adapterCreator);
        p loaderBuilder = (p) builderCall.d(this, false);
        // NativeAdViewBinder is given this activity and is registered as the native ad listener
        // just below.
        NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder(this);
        try {
            loaderBuilder.W1(new hg(nativeAdViewBinder));
        }
        catch (RemoteException e) {
            h.c.b.a.b.l.a.E1("Failed to add google native ad listener", e);
        }
        r.a builder = new r.a();
        builder.a = true;
        r videoOptions = new r(builder);
        try {
            loaderBuilder.q3(new i5(4, false, -1, false, 1, new k2(videoOptions), false, 0));
        }
        catch (RemoteException remoteException) {
            h.c.b.a.b.l.a.E1("Failed to specify native ad options", remoteException);
        }
        AdFailedListener adFailedListener = new AdFailedListener(this);
        try {
            loaderBuilder.W2(new ks2(adFailedListener));
        }
        catch (RemoteException remoteException) {
            h.c.b.a.b.l.a.E1("Failed to set AdListener.", remoteException);
        }
        d_2 adLoader;
        try {
            // If building fails, a loader is still made around a fallback object, so adLoader is
            // never null when the load is issued below.
            adLoader = new d_2(this, loaderBuilder.b(), rs2.a);
        }
        catch (RemoteException e) {
            h.c.b.a.b.l.a.u1("Failed to build AdLoader.", e);
            y1 fallbackLoader = new y1();
            adLoader = new d_2(this, new x1(fallbackLoader), rs2.a);
        }
        i1 requestBuilder = new i1();
        requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
        j1 request = new j1(requestBuilder);
        try {
            // Issues the native ad request; a RemoteException here is only logged, and the screen
            // stays without a native ad.
            adLoader.c.X(adLoader.a_4.a(adLoader.b, request));
        }
        catch (RemoteException e) {
            h.c.b.a.b.l.a.u1("Failed to load ad.", e);
        }
        ((ImageView)this.findCachedView(R.id.imgSetting)).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View clickedView) {
                // Each click builds a new dialog, so the checked button matches the current
                // isDarkTheme every time.
                MainActivity activity = MainActivity.this;
                Objects.requireNonNull(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
                AlertDialog alertDialog = builder.create();
                // Inflated with a null parent because the dialog supplies the container when
                // setView is called.
                View view = LayoutInflater.from(activity).inflate(R.layout.layout_theme_dialog, null);
                RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.radioGroupTheme);
                RadioButton defaultThemeButton = (RadioButton)view.findViewById(R.id.radioDefaultTheme);
                RadioButton darkThemeButton = (RadioButton)view.findViewById(R.id.radioDarkTheme);
                if (activity.isDarkTheme) {
                    darkThemeButton.setChecked(true);
                    defaultThemeButton.setChecked(false);
                } else {
                    defaultThemeButton.setChecked(true);
                    darkThemeButton.setChecked(false);
                }
                // ThemeChangeListener gets both the activity and the dialog. It is attached after
                // the buttons are set, so the initial setChecked calls never reach it.
                radioGroup.setOnCheckedChangeListener(new ThemeChangeListener(activity, alertDialog));
                // Attach the custom view to the dialog without extra spacing
                alertDialog.setView(view);
                alertDialog.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Copied to a local before the null check; a() is called on the native ad only when one is
        // held.
        h.c.b.a.a.z.b currentNativeAd = this.nativeAd;
        if (currentNativeAd != null) {
            currentNativeAd.a();
        }
        this.interstitialAd = null;
        this.adRequest = null;
    }

    // Caches view lookups by id
    public View findCachedView(int id) {
        // The map is created on first use, so callers never meet a null cache.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Ids are boxed to Integer keys. A null result is stored but counts as a miss, so a view
        // that is not in the layout is searched for again on every call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
