package app.filebrowser.ui;

import com.lorbeto.mhtmlviewer.R;

/**
 * Theme attributes that FileListAdapter reads by index; only 18, the tint of a selected row, is
 * set.
 */
public final class FileListAttrs {
    /**
     * Nineteen slots so that index 18 exists; the other entries stay 0.
     */
    public static final int[] attrs = new int[19];

    static {
        attrs[18] = R.attr.colorControlHighlight;
    }
}
