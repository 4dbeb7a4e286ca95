/*
 * Lists MHT and MHTML files found by a background scan in a RecyclerView, and handles the open,
 * share, rename and delete actions on each row. The fileModels list is the one handed to the
 * adapter, and rename and delete call notifyDataSetChanged after they change it. Files can also be
 * picked by the user. On Android 10 and above the system document picker is used: its URI goes
 * through onActivityResult to HandlePathOz and comes back in onRequestHandlePathOz. Older versions
 * use an in-app FileDialog. Every accepted file is opened in MHTMLFileBrowseActivity with the same
 * two extras.
 */
package com.lorbeto.mhtmlviewer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeto.mhtmlviewer.R;

import br.com.onimur.handlepathoz.HandlePathOz;
import br.com.onimur.handlepathoz.HandlePathOzListener;
import br.com.onimur.handlepathoz.model.PathOz;

import app.browse.BrowseAllFilesCoroutineKt;
import app.filebrowser.ui.FileDialog;
import app.ui.adapter.MhtmlFileAdapter;
import app.util.BannerAdsKt;
import app.util.CoroutineHelpersKt;
import app.util.FileConstants;
import app.util.FileModel;
import app.util.PrefsManager;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Implements both the adapter's row-action interface and the single-URI callback of HandlePathOz,
 * so this instance is passed as the listener in both places.
 */
public final class ViewMHTMLFilesActivity extends AppCompatActivity implements MhtmlFileAdapter.MhtmlActionListener, HandlePathOzListener.SingleUri {
    public static final int INITIAL_INDEX = 0;
    // Characters that are not allowed in a file name
    public final String invalidCharsRegex;
    public LinearLayout mhtmlLayout;
    public ProgressBar progressBar;
    public MhtmlFileAdapter adapter;
    public HandlePathOz pathHandler;
    /**
     * Ties the document-picker launch to its result; the launch and the check in onActivityResult
     * must use this same value.
     */
    public final int requestCode = 3;
    /**
     * Backing list given to MhtmlFileAdapter in onCreate; rename and delete edit it in place and
     * then notify the adapter.
     */
    public ArrayList<FileModel> fileModels = new ArrayList<>();
    public RecyclerView recyclerView;

    public ViewMHTMLFilesActivity() {
        invalidCharsRegex = "[/:*?<>|]";
    }

    /**
     * Picks the largest unit that fits and formats the value with grouping separators and at most
     * one decimal. For 1536 bytes the loop skips TB, GB and MB, stops at 1024, and 1536 / 1024
     * gives "1.5 KB"; 500 bytes reaches the last unit and gives "500 B".
     */
    public final String formatFileSize(long bytes) {
        String result;
        // Units are ordered from largest to smallest, so the first match is the biggest that fits,
        // and the final unit of 1 matches any positive size.
        long[] units = {1099511627776L, 1073741824L, 1048576L, 1024L, 1};
        String[] unitNames = {"TB", "GB", "MB", "KB", "B"};
        if (bytes > 0) {
            result = null;

            for (int i = 0; i < 5; i++) {
                long unit = units[i];
                if (bytes >= unit) {
                    result = unitNames[i];
                    double value = (double) bytes;
                    if (unit > 1) {
                        value /= (double) unit;
                    }
                    result = new DecimalFormat("#,##0.#").format(value) + ' ' + result;
                    break;
                }
            }
            // Any positive size matches at least the unit of 1, so result is set by this point.
            Intrinsics.checkNotNull(result);
        } else {
            // Zero and negative sizes both report as "0 KB" rather than bytes.
            result = "0 KB";
        }
        return result;
    }

    @Override
    public void onRename(final FileModel fileModel) {
        Intrinsics.checkNotNullParameter(fileModel, "fileModel");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_rename_dialog, null);
        final EditText editTextRename = (EditText) dialogView.findViewById(R.id.editTextRename);
        final Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        final Button btnChange = (Button) dialogView.findViewById(R.id.btnChange);
        final TextView tvCharsNotSupport = (TextView) dialogView.findViewById(R.id.tvCharsNotSupport);
        // Attach the custom layout to the dialog builder
        builder.setView(dialogView);
        editTextRename.setText(fileModel.fileName);
        // Puts the cursor just before the extension; for "page.mht" lastIndexOf gives 4, so typing
        // edits the base name.
        if (fileModel.fileName.length() > fileModel.fileName.lastIndexOf(".")) {
            editTextRename.setSelection(fileModel.fileName.lastIndexOf("."));
        }
        final AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "alertDialog.create()");
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnChange.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                boolean hasText;
                EditText editText = editTextRename;
                Intrinsics.checkNotNullExpressionValue(editText, "editText");
                if (editText.getText().toString().length() > 0) {
                    hasText = true;
                } else {
                    hasText = false;
                }
                if (!hasText) {
                    CoroutineHelpersKt.showToast(ViewMHTMLFilesActivity.this, "Enter a valid file name");
                    return;
                }
                EditText editText2 = editTextRename;
                Intrinsics.checkNotNullExpressionValue(editText2, "editText");
                String newName = editText2.getText().toString();
                // find() matches anywhere in the text, so a single bad character, as in "a/b",
                // rejects the whole name and shows the warning.
                if (Pattern.compile(ViewMHTMLFilesActivity.this.invalidCharsRegex).matcher(newName).find()) {
                    TextView tvCharNotSupport = tvCharsNotSupport;
                    Intrinsics.checkNotNullExpressionValue(tvCharNotSupport, "tvCharNotSupport");
                    tvCharNotSupport.setVisibility(View.VISIBLE);
                    return;
                }
                // Hides a warning left over from an earlier attempt once the name passes.
                TextView tvCharNotSupport2 = tvCharsNotSupport;
                Intrinsics.checkNotNullExpressionValue(tvCharNotSupport2, "tvCharNotSupport");
                tvCharNotSupport2.setVisibility(View.GONE);
                // Compares the typed text with the stored name as typed, before any ".mht" is
                // appended.
                if (Intrinsics.areEqual(fileModel.fileName, newName)) {
                    CoroutineHelpersKt.showToast(ViewMHTMLFilesActivity.this, "Enter a new file name");
                    return;
                }
                File file = new File(fileModel.filePath);
                // Directory part of the path, including the trailing slash
                String substring = fileModel.filePath.substring(0, fileModel.filePath.lastIndexOf("/") + 1);
                Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                // ".mht" is appended unless the typed name already ends with it, so a name ending
                // ".mhtml" becomes "x.mhtml.mht". A name that another file already has, or a failed
                // rename, keeps the dialog open with a toast, so no file is replaced.
                File target = newName.endsWith(".mht") ? new File(substring + newName) : new File(substring + newName + ".mht");
                if (target.exists() || !file.renameTo(target)) {
                    CoroutineHelpersKt.showToast(ViewMHTMLFilesActivity.this, "File can't be renamed");
                    return;
                }
                // The model is removed and re-added, so it moves to the end of the list. Only
                // fileName changes, and it is set to the text as typed.
                ViewMHTMLFilesActivity.this.fileModels.remove(fileModel);
                fileModel.fileName = newName;
                ViewMHTMLFilesActivity.this.fileModels.add(fileModel);
                if (ViewMHTMLFilesActivity.this.adapter != null) {
                    ViewMHTMLFilesActivity.this.adapter.notifyDataSetChanged();
                }
                CoroutineHelpersKt.showToast(ViewMHTMLFilesActivity.this, "File is renamed successfully");
                dialog.dismiss();
                Intent intent = new Intent(ViewMHTMLFilesActivity.this, ViewMHTMLFilesActivity.class);
                // CLEAR_TOP keeps a second list screen from being stacked. Restarting this
                // screen rescans the files, so the list matches the renamed file on disk.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ViewMHTMLFilesActivity.this.startActivity(intent);
                ViewMHTMLFilesActivity.this.finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onShare(FileModel fileModel) {
        Intrinsics.checkNotNullParameter(fileModel, "fileModel");
        Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(fileModel.filePath));
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("*/*");
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the content
        // URI.
        intent.setFlags(1);
        intent.putExtra("android.intent.extra.STREAM", uriForFile);
        startActivity(Intent.createChooser(intent, "Share MHTML/MHT Using..."));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri data;
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == this.requestCode && resultCode == -1 && intent != null && (data = intent.getData()) != null) {
            // Mode 1 is read access. Taking it as persistable keeps that access after this grant
            // ends.
            getContentResolver().takePersistableUriPermission(data, 1);
            HandlePathOz handler = this.pathHandler;
            if (handler != null) {
                Intrinsics.checkNotNullExpressionValue(data, "documentUri");
                // The resolver only accepts a single-URI listener. This activity implements that
                // interface, so it passes here.
                // Path resolution runs asynchronously, and the result arrives later through
                // onRequestHandlePathOz(...).
                handler.getRealPath(data);
                return;
            }
            // Reached only when pathHandler is null, which onCreate prevents by setting it before
            // the picker can be launched.
            Intrinsics.throwUninitializedPropertyAccessException("handlePathOz");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is applied before setContentView, so the inflated views use the day or night
        // style.
        if (PrefsManager.getInstance(this).isNightMode()) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_view_mhtmlfiles);
        // Passes this activity as both context and listener, so resolved paths return to
        // onRequestHandlePathOz.
        this.pathHandler = new HandlePathOz(this, this);
        View recyclerViewMhtmlFile = findViewById(R.id.recyclerViewMhtmlFile);
        Intrinsics.checkNotNullExpressionValue(recyclerViewMhtmlFile, "findViewById(R.id.recyclerViewMhtmlFile)");
        this.recyclerView = (RecyclerView) recyclerViewMhtmlFile;
        final LinearLayout layoutAdContainer = (LinearLayout) findViewById(R.id.layoutAdContainer);
        Button btnPickMhtFile = (Button) findViewById(R.id.btnPickMhtFile);
        View progressBarView = findViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBarView, "findViewById(R.id.progressBar)");
        this.progressBar = (ProgressBar) progressBarView;
        View layoutMhtml = findViewById(R.id.layoutMhtml);
        Intrinsics.checkNotNullExpressionValue(layoutMhtml, "findViewById(R.id.layoutMhtml)");
        this.mhtmlLayout = (LinearLayout) layoutMhtml;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                // Orientation 1 is vertical, and false keeps the item order unreversed.
                recyclerView2.setLayoutManager(new LinearLayoutManager(this, 1, false));
                ArrayList<FileModel> mylist = this.fileModels;
                // The adapter receives fileModels and this activity, which implements
                // MhtmlActionListener, as its third argument.
                MhtmlFileAdapter mhtmlFileAdapter = new MhtmlFileAdapter(this, mylist, this);
                this.adapter = mhtmlFileAdapter;
                RecyclerView recyclerView3 = this.recyclerView;
                if (recyclerView3 != null) {
                    recyclerView3.setAdapter(mhtmlFileAdapter);
                    ProgressBar progressBar2 = this.progressBar;
                    if (progressBar2 != null) {
                        progressBar2.setVisibility(View.VISIBLE);
                        // foundFiles is reached through the class, so it outlives this screen; it
                        // is emptied before each new scan starts.
                        FileConstants.foundFiles.clear();
                        // The scan receives this activity and runs on the IO dispatcher, off the
                        // main thread, while the progress bar stays visible.
                        CoroutineHelpersKt.launchCoroutine(CoroutineHelpersKt.createScope(Dispatchers.getIO()), null, null, (scope, continuation) -> BrowseAllFilesCoroutineKt.BrowseAllFilesCoroutine(this, continuation), 3, null);
                        Intrinsics.checkNotNullExpressionValue(layoutAdContainer, "layoutAdContainer");
                        BannerAdsKt.loadBannerAd(this, layoutAdContainer);
                        btnPickMhtFile.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(View v) {
                                boolean isAndroidQOrAbove = false;
                                if (Build.VERSION.SDK_INT >= 29) {
                                    isAndroidQOrAbove = true;
                                }
                                // Android 10 and above use the system document picker
                                if (isAndroidQOrAbove) {
                                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                                    intent.setType("*/*");
                                    intent.addCategory("android.intent.category.OPENABLE");
                                    // Flag 1 grants read access to the returned URI; the result
                                    // comes back in onActivityResult under requestCode.
                                    intent.setFlags(intent.getFlags() | 1);
                                    ViewMHTMLFilesActivity viewMHTMLFilesActivity = ViewMHTMLFilesActivity.this;
                                    viewMHTMLFilesActivity.startActivityForResult(intent, viewMHTMLFilesActivity.requestCode);
                                    return;
                                }
                                // Below Android 10 an in-app picker rooted at external storage is
                                // shown. It is filtered to the mht and mhtml extensions and shows
                                // its path right-aligned.
                                FileDialog filePicker = new FileDialog(ViewMHTMLFilesActivity.this);
                                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                                Intrinsics.checkNotNullExpressionValue(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
                                filePicker.setStartFile(externalStorageDirectory.getAbsolutePath());
                                filePicker.setStartFile(Environment.getExternalStorageState() + "/");
                                filePicker.setFilter(false, false, "mht", "mhtml");
                                filePicker.showButtons = true;
                                filePicker.showPath = true;
                                filePicker.pathStyle = RightAlignTextStyle.INSTANCE;
                                // A chosen file opens directly in MHTMLFileBrowseActivity with the
                                // same extras as onOpen, without being added to fileModels.
                                filePicker.fileSelectedListener = new FileDialog.OnFileSelectedListener() {
                                    @Override
                                    public final void onFileSelected(String path, File file) {
                                        ViewMHTMLFilesActivity activity = ViewMHTMLFilesActivity.this;
                                        Intrinsics.checkNotNullExpressionValue(path, "path");
                                        Intent intent = new Intent(activity, MHTMLFileBrowseActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("file_path", path);
                                        intent.putExtra("view_mhtml_files", true);
                                        activity.startActivity(intent);
                                    }
                                };
                                filePicker.build();
                                filePicker.show();
                            }
                        });
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("recyclerViewMhtmlFile");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewMhtmlFile");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewMhtmlFile");
        throw null;
    }

    @Override
    public void onOpen(FileModel fileModel) {
        Intrinsics.checkNotNullParameter(fileModel, "fileModel");
        Intent intent = new Intent(this, MHTMLFileBrowseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("file_path", fileModel.filePath);
        intent.putExtra("view_mhtml_files", true);
        startActivity(intent);
    }

    @Override
    public void onDelete(FileModel fileModel) {
        Intrinsics.checkNotNullParameter(fileModel, "fileModel");
        File file = new File(fileModel.filePath);
        // A failed deletion keeps the row and toasts; a file that is already gone loses its row.
        if (file.exists() && !file.delete()) {
            CoroutineHelpersKt.showToast(this, "File can't be deleted");
            return;
        }
        // remove(Object) drops the first element equal to this model; the adapter is then notified
        // so the row disappears.
        this.fileModels.remove(fileModel);
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        CoroutineHelpersKt.showToast(this, "File is successfully deleted");
        // Emptiness is checked after removal, so deleting the last row hides the list and shows
        // the layoutMhtml view in its place.
        if (this.fileModels.isEmpty()) {
            LinearLayout linearLayout = this.mhtmlLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerViewMhtmlFile");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("layoutMhtml");
                throw null;
            }
        }
    }

    @Override
    public void onRequestHandlePathOz(PathOz pathOz, Throwable error) {
        Intrinsics.checkNotNullParameter(pathOz, "pathOz");
        File file = new File(pathOz.getPath());
        String substring = pathOz.getPath().substring(pathOz.getPath().lastIndexOf(".") + 1, pathOz.getPath().length());
        Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        Log.d("taylor", "extension= " + substring);
        boolean isMht = false;
        boolean isMhtml = false;
        // The comparison ignores case, so "MHT" or "Mhtml" is accepted.
        if (substring.equalsIgnoreCase("mht")) {
            isMht = true;
        }
        if (substring.equalsIgnoreCase("mhtml")) {
            isMhtml = true;
        }
        if (isMht || isMhtml) {
            // Builds a FileModel from the file's name, formatted size, path and modification time,
            // then opens it through onOpen without adding it to fileModels.
            long lastModified = file.lastModified();
            Date date = new Date(lastModified);
            // The pattern gives the weekday, day of month and a 12-hour time, in the device's
            // default locale.
            String format = new SimpleDateFormat("EEE dd, hh:mm", Locale.getDefault()).format(date);
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "myFile.name");
            String fileSize = formatFileSize(file.length());
            Intrinsics.checkNotNullExpressionValue(format, "modifiedDate");
            onOpen(new FileModel(name, fileSize, pathOz.getPath(), format));
            return;
        }
        // Any other extension shows a dialog whose message is the resource string with the
        // rejected extension filled in.
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.layout_file_not_allowed, null);
        TextView tvFileMsg = (TextView) dialogLayout.findViewById(R.id.tvFileMsg);
        ImageView imgCloseDialog = (ImageView) dialogLayout.findViewById(R.id.imgCloseDialog);
        Intrinsics.checkNotNullExpressionValue(tvFileMsg, "tvFileMsg");
        String string = getString(R.string.str_only_mht_file_is_allowed);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.str_only_mht_file_is_allowed)");
        String format2 = String.format(string, Arrays.copyOf(new Object[]{substring}, 1));
        Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(format, *args)");
        tvFileMsg.setText(format2);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(this).create()");
        // Attach the custom layout directly to the dialog's controller
        // The dialog view is set directly on the controller with no padding (0). The flag is also
        // cleared, and the dialog can be closed with the image button.
        dialog.setView(dialogLayout);
        imgCloseDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
