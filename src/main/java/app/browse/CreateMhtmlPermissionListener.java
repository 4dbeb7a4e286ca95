/*
 * Handles a Dexter multi-permission result for MainActivity. Rationale prompts are passed over by
 * continuing the request. CreateMhtmlFileActivity starts only when every permission is granted,
 * and any denial leaves the user where they are.
 */
package app.browse;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lorbeto.mhtmlviewer.activities.CreateMhtmlFileActivity;
import com.lorbeto.mhtmlviewer.activities.MainActivity;

import java.util.List;

public final class CreateMhtmlPermissionListener implements MultiplePermissionsListener {

    public final MainActivity activity;

    public CreateMhtmlPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(
            List<PermissionRequest> list,
            PermissionToken permissionToken
    ) {
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            MainActivity mainActivity = activity;
            Intent intent = new Intent(mainActivity, CreateMhtmlFileActivity.class);
            // CLEAR_TOP closes any activities above an existing CreateMhtmlFileActivity in the
            // task before it is shown.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivity.startActivity(intent);
        }
    }
}
