/*
 * Key handler for a FileDialog's alert dialog that acts only on key-down events. Back and Escape
 * go to the dialog's backPressListener. While the list has focus, Left acts as back, Right clicks
 * the selected item and Down can hand focus back to a button. The buttonsFocused flag links the
 * moves: Up from a button into the list sets it, and only then does Down from the list return
 * focus to a button.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public class DialogKeyListener implements DialogInterface.OnKeyListener {
    public WeakReference<FileDialog> dialogRef;

    public DialogKeyListener(FileDialog dialog) {
        dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void finalize() throws Throwable {
        dialogRef.clear();
        dialogRef = null;
        super.finalize();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Ignoring the matching ACTION_UP keeps each press from being handled twice.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            dialogRef.get().backPressListener.onBackPressed(dialogRef.get().alertDialog);
            // Returning true consumes the key, so the dialog's own back handling does not also
            // run.
            return true;
        }
        // Without buttons, a key off the list passes to the dialog, so focus can reach the list;
        // keys on the list go on to the list's handling below.
        if (!dialogRef.get().showButtons && !dialogRef.get().listView.hasFocus()) {
            return false;
        }
        if (!dialogRef.get().listView.hasFocus()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // The button fields stay null until DialogShowListener's onShow fills them, so Up
                // before the dialog is shown is passed on.
                if (dialogRef.get().neutralButton == null)
                    return false;
                if (dialogRef.get().neutralButton.hasFocus() ||
                        dialogRef.get().negativeButton.hasFocus() ||
                        dialogRef.get().positiveButton.hasFocus()) {
                    dialogRef.get().listView.requestFocus();
                    dialogRef.get().buttonsFocused = true;
                    return true;
                }
                return false;
            }
        }
        if (dialogRef.get().listView.hasFocus()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    dialogRef.get().backPressListener.onBackPressed(dialogRef.get().alertDialog);
                    dialogRef.get().buttonsFocused = false;
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right opens whichever row is selected, using the list's own selected
                    // position and id.
                    dialogRef.get().listView.performItemClick(dialogRef.get().listView,
                            dialogRef.get().listView.getSelectedItemPosition(),
                            dialogRef.get().listView.getSelectedItemId());
                    dialogRef.get().buttonsFocused = false;
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Without the flag, Down falls through to return false, so the list moves its
                    // selection normally.
                    if (dialogRef.get().buttonsFocused) {
                        dialogRef.get().buttonsFocused = false;
                        // prefer to focus neutral button
                        if (dialogRef.get().neutralButton.getVisibility() == View.VISIBLE) {
                            dialogRef.get().neutralButton.requestFocus();
                        } else {
                            dialogRef.get().negativeButton.requestFocus();
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
