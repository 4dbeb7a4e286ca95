/*
 * When the dialog is shown, stores its three buttons on the FileDialog and rebuilds the button bar
 * as a flexible spacer followed by the negative and positive buttons, so those two sit at the far
 * end. The neutral button is not put back into the bar. Custom backgrounds are applied to the
 * buttons only when showButtons is set.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import java.lang.ref.WeakReference;

public class DialogShowListener implements DialogInterface.OnShowListener {
    public WeakReference<FileDialog> dialogRef;
    public int buttonBackground;

    public DialogShowListener(FileDialog dialog, int buttonBackground) {
        this.dialogRef = new WeakReference<>(dialog);
        this.buttonBackground = buttonBackground;
    }

    @Override
    public void onShow(DialogInterface d) {
        dialogRef.get().neutralButton = dialogRef.get().alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        dialogRef.get().negativeButton = dialogRef.get().alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        dialogRef.get().positiveButton = dialogRef.get().alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Rebuild the button bar as: spacer, negative, positive
        ViewGroup parent = (ViewGroup) dialogRef.get().positiveButton
                .getParent();
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        // The bar has to fill the width for the weighted spacer to push the buttons to the end.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        parent.setLayoutParams(layoutParams);
        parent.removeAllViews();
        // The spacer takes the neutral button's layout params
        ViewGroup.LayoutParams neutralParams = dialogRef.get().neutralButton
                .getLayoutParams();
        // Weight 1 with width 0 makes the spacer take all the width the two buttons leave free; in
        // a non-LinearLayout parent the params are reused unchanged.
        if (parent instanceof LinearLayout) {
            ((LinearLayout.LayoutParams) neutralParams).weight = 1;
            ((LinearLayout.LayoutParams) neutralParams).width = 0;
        }
        Space space = new Space(dialogRef.get().context);
        // The explicit indexes 0, 1 and 2 set the order after removeAllViews emptied the bar.
        parent.addView(space, 0, neutralParams);
        parent.addView(dialogRef.get().negativeButton, 1);
        parent.addView(dialogRef.get().positiveButton, 2);

        if (dialogRef.get().showButtons) {
            dialogRef.get().neutralButton.setBackgroundResource(buttonBackground);
            dialogRef.get().negativeButton.setBackgroundResource(buttonBackground);
            dialogRef.get().positiveButton.setBackgroundResource(buttonBackground);
        }
    }
}
