package com.lorbeto.mhtmlviewer.activities;

import android.widget.TextView;

import h.d.a.a.a.i_2;

public final class RightAlignTextStyle implements i_2.e_2 {
    public static final RightAlignTextStyle INSTANCE = new RightAlignTextStyle();

    public RightAlignTextStyle() {
    }

    @Override
    public final void a(TextView textView) {
        i.l.b.i_2.d(textView, "pathView");
        // 8388613 is Gravity.END, so the picker's path text aligns right in left-to-right layouts.
        textView.setGravity(8388613);
    }
}
