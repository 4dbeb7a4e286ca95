/*
 * Receives the result of a multi-permission request made with the Dexter library and opens the
 * MHTML file list only when every requested permission was granted. A rationale prompt is skipped
 * by continuing the request straight away, and a denial of any permission ends silently with no
 * change of screen.
 */
package app.browse;

import android.app.Activity;
import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lorbeto.mhtmlviewer.activities.MainActivity;
import com.lorbeto.mhtmlviewer.activities.ViewMHTMLFilesActivity;

import java.util.List;

public final class StoragePermissionListener implements MultiplePermissionsListener {
    public final MainActivity activity;

    public StoragePermissionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continuing the token lets the pending request go ahead without first showing any
        // explanation to the user.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            Activity mainActivity = this.activity;
            Intent intent = new Intent(mainActivity, ViewMHTMLFilesActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivity.startActivity(intent);
        }
    }
}
