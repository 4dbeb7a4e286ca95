/*
 * Countdown that, when its time runs out, closes the save dialog and tells the user the page was
 * saved. onTick is empty, so only millisInFuture affects the outcome.
 */
package app.browse;

import android.os.CountDownTimer;

import androidx.appcompat.app.AlertDialog;

import com.lorbeto.mhtmlviewer.activities.CreateMhtmlFileActivity;

import app.util.CoroutineHelpersKt;

public final class SaveProgressTimer extends CountDownTimer {

    public final CreateMhtmlFileActivity activity;
    public final AlertDialog dialog;

    public SaveProgressTimer(CreateMhtmlFileActivity activity, AlertDialog dialog, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // The dismiss is skipped while the activity is finishing, but the toast below still shows.
        if(!activity.isFinishing()){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
        CoroutineHelpersKt.showToast(activity,"Page is saved successfully for offline use");
    }
}
