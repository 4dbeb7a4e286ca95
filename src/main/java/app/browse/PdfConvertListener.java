/*
 * Handles the result of an MHT-to-PDF conversion for MHTMLFileBrowseActivity and dismisses the
 * supplied progress dialog first in both outcomes. Success shows an indefinite snackbar whose View
 * action opens the PDF; failure shows a short toast with the exception message. The View action
 * builds its intent through the activity's setIntent and getIntent, so each tap replaces the
 * activity's own intent.
 */
package app.browse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.lorbeto.mhtmlviewer.R;
import com.lorbeto.mhtmlviewer.activities.MHTMLFileBrowseActivity;

import app.util.PdfConvertCallback;

import java.io.File;

public final class PdfConvertListener implements PdfConvertCallback {
    public final MHTMLFileBrowseActivity activity;
    public final AlertDialog progressDialog;

    public PdfConvertListener(MHTMLFileBrowseActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.progressDialog = alertDialog;
    }

    @Override
    public void onSuccess(final String pdfPath) {
        progressDialog.dismiss();
        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed or replaced; the cast
        // requires coordinateLayout to be a CoordinatorLayout.
        Snackbar snackbar = Snackbar.make(
                (CoordinatorLayout) activity.findCachedView(
                        R.id.coordinateLayout
                ),
                "MHT is successfully converted into pdf",
                Snackbar.LENGTH_INDEFINITE
        );
        snackbar.setAction(
                "View", new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            File file = new File(pdfPath);
                            Uri path = FileProvider.getUriForFile(
                                    activity,
                                    activity.getPackageName() + ".provider",
                                    file
                            );
                            Intent intent = new Intent("android.intent.action.VIEW");
                            activity.setIntent(intent);
                            intent = activity.getIntent();
                            intent.setData(path);
                            intent = activity.getIntent();
                            // setFlags replaces every flag with this value rather than adding to
                            // them; no MIME type is set on this path.
                            intent.setFlags(1);
                            Activity current = activity;
                            current.startActivity(current.getIntent());
                        } else {
                            activity.setIntent(new Intent("android.intent.action.VIEW"));
                            activity.getIntent()
                                    .setDataAndType(
                                            Uri.fromFile(new File(pdfPath)),
                                            "application/pdf"
                                    );
                            // The chooser makes the system ask which app opens the PDF; NEW_TASK
                            // is then added to the chooser intent, not to the inner view intent.
                            activity.setIntent(
                                    Intent.createChooser(
                                            activity.getIntent(),
                                            "Open File"
                                    )
                            );
                            activity.getIntent()
                                    .addFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    );
                            activity.startActivity(activity.getIntent());
                        }
                    }
                }
        );
        snackbar.show();
    }

    @Override
    public void onError(Exception exc) {
        progressDialog.dismiss();
        // Example: a message of "disk full" shows "error: disk full"; a null message shows "error:
        // null".
        StringBuilder message = new StringBuilder("error: ");
        message.append(exc.getMessage());
        Toast.makeText(
                activity,
                message.toString(),
                Toast.LENGTH_SHORT
        )
                .show();
    }
}
