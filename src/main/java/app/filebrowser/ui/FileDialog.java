package app.filebrowser.ui;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorbeto.mhtmlviewer.R;

import app.filebrowser.adapter.FileListAdapter;
import app.filebrowser.adapter.PlaceholderFile;
import app.filebrowser.filter.ExtensionFileFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A file chooser in a dialog. It lists the current folder's subfolders and the files that pass the
 * filter, under a ".." row when the folder has a parent; a folder row opens that folder, and a
 * file row closes the dialog and hands the file to fileSelectedListener.
 */
public class FileDialog {
    public interface OnBackListener {
        void onBackPressed(AlertDialog dialog);
    }

    public interface OnFileSelectedListener {
        void onFileSelected(String path, File file);
    }

    // Styles the text view that shows the current folder's path
    public interface PathStyle {
        void style(TextView pathView);
    }

    public final Context context;
    /**
     * This stays the start folder unless setStartFile names an existing folder; refresh lists
     * whatever this holds.
     */
    public File currentDir = Environment.getExternalStorageDirectory();
    public ExtensionFileFilter fileFilter;
    public boolean showButtons;
    public boolean showPath;
    public PathStyle pathStyle;
    public OnFileSelectedListener fileSelectedListener;
    public OnBackListener backPressListener = new BackPressListener(this);
    public final List<File> fileList = new ArrayList<>();
    public FileListAdapter adapter;
    public AlertDialog alertDialog;
    public ListView listView;
    public TextView pathView;
    public Button neutralButton;
    public Button negativeButton;
    public Button positiveButton;
    public boolean buttonsFocused;

    public FileDialog(Context context) {
        this.context = context;
    }

    // A path that is not an existing folder leaves the start folder as it was
    public void setStartFile(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            currentDir = file;
        }
    }

    public void setFilter(boolean directoriesOnly, boolean showHidden, String... extensions) {
        fileFilter = new ExtensionFileFilter(directoriesOnly, showHidden, extensions);
    }

    /**
     * Must run before show, and after showPath, pathStyle and showButtons are set, since only this
     * method reads them.
     */
    public void build() {
        adapter = new FileListAdapter(context, null);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes fileList, which refresh fills in the same order as the
                // adapter.
                File file = fileList.get(position);
                if (file instanceof PlaceholderFile) {
                    // The ".." row is added only when a parent exists, so this is never null.
                    currentDir = currentDir.getParentFile();
                } else if (file.isDirectory()) {
                    currentDir = file;
                } else {
                    // fileSelectedListener must be set before a file row can be tapped.
                    alertDialog.dismiss();
                    fileSelectedListener.onFileSelected(file.getAbsolutePath(), file);
                    return;
                }
                refresh();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(listView);
        if (showPath) {
            pathView = new TextView(context);
            if (pathStyle != null) {
                pathStyle.style(pathView);
            }
            builder.setCustomTitle(pathView);
        }
        if (showButtons) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        alertDialog = builder.setOnKeyListener(new DialogKeyListener(this)).create();
        alertDialog.setOnShowListener(new DialogShowListener(this, R.color.li_row_background));
        // The list is filled before the dialog is first shown.
        refresh();
    }

    public void show() {
        alertDialog.show();
    }

    // Lists the current folder: ".." first when it has a parent, then its entries by name
    public void refresh() {
        fileList.clear();
        if (currentDir.getParentFile() != null) {
            fileList.add(new PlaceholderFile(currentDir));
        }
        // A null filter lists every entry; an unreadable folder gives null and leaves only the
        // ".." row.
        File[] files = currentDir.listFiles(fileFilter);
        if (files != null) {
            // Files sort by path name, so folders and files are mixed rather than grouped.
            Arrays.sort(files);
            fileList.addAll(Arrays.asList(files));
        }
        adapter.clear();
        adapter.addAll(fileList);
        if (pathView != null) {
            pathView.setText(currentDir.getAbsolutePath());
        }
    }
}
