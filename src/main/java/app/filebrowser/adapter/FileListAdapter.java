/*
 * ArrayAdapter of File objects that renders each file-browser row with the name, a folder or file
 * icon, a readable size for files and a last-modified time. Selection lives in selectedFiles,
 * keyed by the item id, which is the File's hashCode. toggleSelection flips an entry, and getView
 * reads the same key to tint a selected row's background with tintFilter. Icons load once in the
 * constructor and are copied per row, so tinting a hidden file's icon affects only that row.
 */
package app.filebrowser.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorbeto.mhtmlviewer.R;

import app.filebrowser.ui.FileListAttrs;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;

public class FileListAdapter extends ArrayAdapter<File> {
    public Drawable folderIcon = null;
    public Drawable fileIcon = null;
    public SparseArray<File> selectedFiles = new SparseArray<File>();
    public Stack<Integer> positionStack = new Stack<Integer>();
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    public PorterDuffColorFilter tintFilter;

    public FileListAdapter(Context context, String textViewResourceId) {
        // ArrayAdapter fills R.id.text of li_row_textview with each File's toString(); getView
        // then replaces that with the bare name.
        super(context, R.layout.li_row_textview, R.id.text, new ArrayList<>());

        if (this.folderIcon == null) {
            this.folderIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder);
        }
        if (this.fileIcon == null) {
            this.fileIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_file);
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(FileListAttrs.attrs);
        // Reads index 18 of FileListAttrs.attrs from the current theme, falling back to
        // li_row_background_tint when the theme does not set it.
        int backgroundColor = typedArray.getColor(18,
                getContext().getResources().getColor(R.color.li_row_background_tint));
        typedArray.recycle();

        this.tintFilter = new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);
    }

    public void toggleSelection(int position) {
        // Uses the same key getView checks: the File's hashCode, or getItemId's fallback when the
        // position is out of range.
        int itemId = (int) this.getItemId(position);
        File selectedfile = this.selectedFiles.get(itemId, null);

        if (null == selectedfile) {
            this.selectedFiles.append(itemId, this.getItem(position));
        } else {
            this.selectedFiles.delete(itemId);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        try {
            // getItem throws IndexOutOfBoundsException for a bad position; the fallback returns
            // item 0's id, or 0 for an empty list.
            return getItem(position).hashCode();
        } catch (IndexOutOfBoundsException ioobe) {
            try {
                return getItem(0).hashCode();
            } catch (IndexOutOfBoundsException ioobe2) {
                return 0;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        File file = getItem(position);

        // no file at this position: fall back to the default row
        if (file == null) {
            return super.getView(position, convertView, parent);
        }

        boolean isSelected = selectedFiles.get(file.hashCode(), null) != null;

        ViewGroup view = (ViewGroup) super.getView(position, convertView, parent);
        ViewGroup txtContainer = view;

        TextView txtTitle = (TextView) txtContainer.findViewById(R.id.text);
        TextView size = (TextView) txtContainer.findViewById(R.id.txt_size);
        TextView date = (TextView) txtContainer.findViewById(R.id.txt_date);

        // Reset because a recycled row from a directory with no timestamp may still have its date
        // GONE.
        date.setVisibility(View.VISIBLE);
        txtTitle.setText(file.getName());

        // Get drawable
        Drawable drawable;
        if (file.isDirectory()) {
            // A fresh Drawable is built from the shared constant state for each row; it still
            // shares that state, so mutate is needed before tinting it below.
            drawable = folderIcon.getConstantState().newDrawable();
            size.setText("");
            if (file.lastModified() != 0) {
                date.setText(dateFormat.format(new Date(file.lastModified())));
            } else {
                date.setVisibility(View.GONE);
            }
        } else {
            drawable = fileIcon.getConstantState().newDrawable();
            long l = file.length();
            float x = l;
            DecimalFormat format = new DecimalFormat("###.#");
            String byteName = " B";
            // Example: 500 bytes shows "500 B" and 1536 bytes "1.5 KB". 3,145,728 bytes passes the
            // 1024 test twice and shows "3 MB".
            if (l > 1024) {
                // The test above is strict, so exactly 1024 bytes stays "1024 B"; there is no unit
                // past GB, so 2 TiB shows as "2048 GB".
                x = l / 1024F;
                byteName = " KB";
                if (x > 1024) {
                    x = x / 1024F;
                    if (x > 1024) {
                        x = x / 1024F;
                        byteName = " GB";
                    } else
                        byteName = " MB";
                }
            }

            size.setText(String.valueOf(format.format(x) + byteName));
            date.setText(dateFormat.format(new Date(file.lastModified())));
        }


        // Is the file hidden ?
        if (file.isHidden()) {
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(0x80FFFFFF, PorterDuff.Mode.SRC_ATOP);
            // mutate gives this drawable its own state, so the filter does not spread to other
            // rows built from the same icon.
            drawable.mutate().setColorFilter(colorFilter);
        }

        // Set drawables
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // Set background
        View linearLayout = view
                .findViewById(R.id.root);

        // A recycled row keeps its background; only a fresh one gets li_row_background, and the
        // color filter calls below need it non-null.
        if (linearLayout.getBackground() == null) {
            linearLayout.setBackgroundResource(R.color.li_row_background);
        }
        if (!isSelected) {
            // Cleared explicitly because a recycled row may still carry the tint from a previously
            // selected file.
            linearLayout.getBackground().clearColorFilter();
        } else {
            linearLayout.getBackground().setColorFilter(tintFilter);
        }

        return view;
    }

    @Override
    public boolean isEmpty() {
        // A list holding only a PlaceholderFile counts as empty.
        return getCount() == 0 || (getCount() == 1 && getItem(0) instanceof PlaceholderFile);
    }
}
