package com.lorbeto.mhtmlviewer.activities;

import android.view.View;
import android.widget.ProgressBar;

import h.b.a.a.j.d_2;

/**
 * Hides the progress bar once the document reports its page count; the count itself is not used.
 */
public final class ProgressHider implements d_2 {
    public final ProgressBar progressBar;

    @Override
    public final void a(int pageCount) {
        // GONE rather than INVISIBLE, so the bar also stops taking layout space.
        this.progressBar.setVisibility(View.GONE);
    }

    public ProgressHider(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
