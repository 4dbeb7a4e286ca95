/*
 * Back handling for a FileDialog, which it holds weakly. When the list's first entry is named
 * "..", back simulates a click on that entry; otherwise it cancels the alert dialog passed in.
 */
package app.filebrowser.ui;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

public class BackPressListener implements FileDialog.OnBackListener {
    public WeakReference<FileDialog> dialogRef;


    public BackPressListener(FileDialog dialog) {
        this.dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void onBackPressed(AlertDialog dialog) {
        if (dialogRef.get().fileList.size() > 0 && dialogRef.get().fileList.get(0).getName().equals("..")) {
            dialogRef.get().listView.performItemClick(dialogRef.get().listView, 0, 0);
        } else {
            dialog.cancel();
        }
    }
}
