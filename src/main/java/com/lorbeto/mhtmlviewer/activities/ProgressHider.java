package com.lorbeto.mhtmlviewer.activities;

import android.widget.ProgressBar;

import h.b.a.a.j.d_2;

/**
 * Hides the progress bar once the document reports its page count; the count itself is not used.
 */
public final class ProgressHider implements d_2 {
    public final ProgressBar progressBar;

    @Override
    public final void a(int pageCount) {
        ProgressBar progressBar = this.progressBar;
        // 8 is View.GONE, so the bar also stops taking layout space.
        progressBar.setVisibility(8);
    }

    public ProgressHider(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
