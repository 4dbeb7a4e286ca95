/*
 * Covers the launch flow and the home screen. It tests the splash timer, the saved night-mode
 * preference, and the five tiles that each open a screen with NEW_TASK and CLEAR_TOP. It also
 * tests how a set interstitial delays that launch, the storage-permission check below Android 10
 * that goes through Dexter's own activity, the theme dialog, and the ad container. The tests read
 * and set MainActivity's adRequest, interstitialAd and nativeAd fields directly to observe or
 * steer the ad flow.
 */
package com.lorbeto.mhtmlviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdView;
import com.karumi.dexter.DexterActivity;
import com.lorbeto.mhtmlviewer.activities.AllPdfFilesActivity;
import com.lorbeto.mhtmlviewer.activities.BookMarkListActivity;
import com.lorbeto.mhtmlviewer.activities.CreateMhtmlFileActivity;
import com.lorbeto.mhtmlviewer.activities.MainActivity;
import com.lorbeto.mhtmlviewer.activities.SearchHistoryActivity;
import com.lorbeto.mhtmlviewer.activities.SplashScreenActivity;
import com.lorbeto.mhtmlviewer.activities.ViewMHTMLFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    /**
     * Runs create, start and resume so click listeners and ad loading are in place.
     */
    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idles after the click because some launches are posted rather than immediate. Returns the
     * next recorded start, or null if none.
     */
    private static Intent clickAndGetStarted(MainActivity main, int tileId) {
        main.findViewById(tileId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void splashOpensMainScreenAfterItsTimer() {
        // Nothing starts until the splash's delayed task runs. Advancing the main looper 2 s
        // starts MainActivity and finishes the splash.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedNightModeGivesTheDarkTheme() {
        // commit writes NIGHT_MODE synchronously before launch. The main screen then applies a
        // theme whose isLightTheme attribute is false.
        RuntimeEnvironment.getApplication().getSharedPreferences("MHTML_VIEWER", 0).edit().putBoolean("NIGHT_MODE", true).commit();
        MainActivity main = startMain();
        TypedArray light = main.getTheme().obtainStyledAttributes(new int[]{R.attr.isLightTheme});
        assertFalse(light.getBoolean(0, true));
        light.recycle();
    }

    @Test
    public void eachTileOpensItsScreenAtOnceWithoutAnInterstitial() {
        MainActivity main = startMain();
        // Parallel arrays: the tile at index i must open the screen at index i.
        int[] tiles = {R.id.layoutCreateMHT, R.id.layoutViewMHT, R.id.layoutViewBookmark, R.id.layoutViewPdfFiles, R.id.layoutSearchHistory};
        Class<?>[] screens = {CreateMhtmlFileActivity.class, ViewMHTMLFilesActivity.class, BookMarkListActivity.class, AllPdfFilesActivity.class, SearchHistoryActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // The previous request is kept so an identity check shows each click created a new
            // one.
            Object request = main.adRequest;
            Intent started = clickAndGetStarted(main, tiles[i]);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
            // Opening the screen requested a new interstitial
            assertNotNull(main.adRequest);
            assertNotSame(request, main.adRequest);
        }
    }

    @Test
    public void aLoadedInterstitialIsShownFirstAndTheScreenOpensWhenItIsDismissed() {
        MainActivity main = startMain();
        // With interstitialAd set, the click starts nothing at once. After idling, the
        // search-history screen opens and the field is null again.
        main.interstitialAd = new h.c.b.a.a.x.a();
        main.findViewById(R.id.layoutSearchHistory).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SearchHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(main.interstitialAd);
    }

    @Test
    public void belowAndroid10StorageTilesOpenOnlyOnceEveryPermissionIsGranted() {
        int sdk = Build.VERSION.SDK_INT;
        // Forcing SDK_INT to 28 makes the storage tiles check permissions first; finally restores
        // the static field.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            MainActivity main = startMain();
            // Not granted: Dexter asks on its own screen, and a denial opens nothing
            Intent ask = clickAndGetStarted(main, R.id.layoutCreateMHT);
            assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
            // Dexter's activity is built from the recorded intent to get its permission request,
            // which is then answered with every permission denied.
            DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
            String[] permissions = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
            int[] denied = new int[permissions.length];
            java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, permissions, denied);
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every recorded start; each must lack a component, so no app screen opened
            // after the denial.
            for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
                assertNull(started.getComponent());
            }

            // With both storage permissions granted beforehand, the tile opens its screen
            // directly.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            assertEquals(AllPdfFilesActivity.class.getName(), clickAndGetStarted(main, R.id.layoutViewPdfFiles).getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void pickingTheDarkThemeSavesItAndRestartsTheMainScreen() {
        MainActivity main = startMain();
        // The settings dialog starts with the default theme checked. Checking the dark option
        // saves NIGHT_MODE, sets night mode to YES, dismisses the dialog and restarts
        // MainActivity.
        main.findViewById(R.id.imgSetting).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioDefaultTheme)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.radioDarkTheme)).setChecked(true);
        assertTrue(main.getSharedPreferences("MHTML_VIEWER", 0).getBoolean("NIGHT_MODE", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The default night mode is process-wide static state, so it is put back to follow-system
        // for later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void theFailedNativeAdLoadsABannerIntoTheAdContainer() {
        // In this test setup the native ad does not load, so the container holds exactly one
        // banner AdView and nativeAd stays null.
        MainActivity main = startMain();
        LinearLayout container = main.findViewById(R.id.layoutAdContainer);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertNull(main.nativeAd);
    }
}
