package com.lorbeto.mhtmlviewer.activities;

import android.widget.TextView;

import app.filebrowser.ui.FileDialog;

public final class RightAlignTextStyle implements FileDialog.PathStyle {
    public static final RightAlignTextStyle INSTANCE = new RightAlignTextStyle();

    public RightAlignTextStyle() {
    }

    @Override
    public final void style(TextView textView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "pathView");
        // 8388613 is Gravity.END, so the picker's path text aligns right in left-to-right layouts.
        textView.setGravity(8388613);
    }
}
