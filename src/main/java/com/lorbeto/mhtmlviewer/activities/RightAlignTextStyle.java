/*
 * Supplies the path style for the FileDialog picker, right-aligning the path text; the shared
 * INSTANCE is what the picker is given.
 */
package com.lorbeto.mhtmlviewer.activities;

import android.view.Gravity;
import android.widget.TextView;

import app.filebrowser.ui.FileDialog;

public final class RightAlignTextStyle implements FileDialog.PathStyle {
    public static final RightAlignTextStyle INSTANCE = new RightAlignTextStyle();

    public RightAlignTextStyle() {
    }

    @Override
    public final void style(TextView textView) {
        // A null view throws NullPointerException here before any styling is applied.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "pathView");
        // END aligns the picker's path text right in left-to-right layouts.
        textView.setGravity(Gravity.END);
    }
}
