/*
 * Sets the saved theme, then hands the file named in the "file_path" extra to the PDF view, with a
 * listener that clears the progress bar. An IOException from load is shown instead as a toast with
 * its message.
 */
package com.lorbeto.mhtmlviewer.activities;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorbeto.mhtmlviewer.R;

import h.b.a.a.PdfView;

import app.util.CoroutineHelpersKt;
import app.util.PrefsManager;

import java.io.File;
import java.io.IOException;

/**
 * Shows the PDF file at the "file_path" extra; ProgressHider hides the progress bar once the
 * document reports its pages.
 */
public final class PdfViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is set before setContentView so the views inflate with it.
        if (PrefsManager.getInstance(this).isNightMode()) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        this.setContentView(R.layout.activity_pdf_view);
        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        PdfView pdfView = (PdfView) this.findViewById(R.id.pdfView);
        try {
            pdfView.load(new File(this.getIntent().getStringExtra("file_path")), new ProgressHider(progressBar));
        } catch (IOException e) {
            CoroutineHelpersKt.showToast(this, "error: " + e.getMessage());
        }
    }
}
