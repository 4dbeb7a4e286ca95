/*
 * Applies the theme picked in a dialog's radio group. It sets AppCompat's default night mode,
 * stores the choice as the NIGHT_MODE boolean through the shared editor on PrefsManager, closes
 * the dialog, and relaunches MainActivity while finishing the current one. The dialog and the
 * activity are fixed at construction, so each listener serves one dialog.
 */
package app.browse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.lorbeto.mhtmlviewer.R;
import com.lorbeto.mhtmlviewer.activities.MainActivity;

import app.util.PrefsManager;

public final class ThemeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public ThemeChangeListener(MainActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any checked id other than the two theme buttons leaves night mode and the stored flag
        // untouched, yet the dialog is still closed and the screen still restarted.
        switch (i) {
            case R.id.radioDarkTheme: {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                // The editor is a static field on PrefsManager, so getInstance runs before it is
                // read; if it stays null, the preference is not saved.
                PrefsManager.getInstance(activity);
                SharedPreferences.Editor editor = PrefsManager.editor;
                if (editor != null) {
                    SharedPreferences.Editor nightEditor = editor.putBoolean("NIGHT_MODE", true);
                    if (nightEditor != null) {
                        // apply queues the write and returns without waiting, so the relaunch
                        // below does not block on disk.
                        nightEditor.apply();
                    }
                }
                break;
            }
            case R.id.radioDefaultTheme: {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                PrefsManager.getInstance(activity);
                SharedPreferences.Editor editor = PrefsManager.editor;
                if (editor != null) {
                    SharedPreferences.Editor nightEditor = editor.putBoolean("NIGHT_MODE", false);
                    if (nightEditor != null) {
                        nightEditor.apply();
                    }
                }
                break;
            }
            default:
                break;
        }
        this.dialog.dismiss();
        // Restart the main screen so the new theme is applied
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        // finish removes this instance, so the relaunched MainActivity, started with CLEAR_TOP, is
        // the one left showing.
        this.activity.finish();
    }
}
