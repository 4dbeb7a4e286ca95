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

import androidx.appcompat.app.AlertController;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeto.mhtmlviewer.R;

import d.a.l0;

import f.b.c.g_2;
import f.b.c.h_2;

import g.a.a.a.e.e_2;

import app.browse.BrowseAllFilesCoroutine;
import app.ui.adapter.MhtmlFileAdapter;
import app.util.BannerAdsKt;
import app.util.CoroutineHelpersKt;
import app.util.FileConstants;
import app.util.FileModel;
import app.util.PrefsManager;

import i.l.b.i_2;
import i.l.b.m;
import i.q.c;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public final class ViewMHTMLFilesActivity extends h_2 implements MhtmlFileAdapter.MhtmlActionListener, g.a.a.a.b.a {
    public static final int INITIAL_INDEX = 0;
    // Characters that are not allowed in a file name
    public final String invalidCharsRegex;
    public LinearLayout mhtmlLayout;
    public ProgressBar progressBar;
    public MhtmlFileAdapter adapter;
    public g.a.a.a.a pathHandler;
    public final int requestCode = 3;
    public ArrayList<FileModel> fileModels = new ArrayList<>();
    public RecyclerView recyclerView;

    public ViewMHTMLFilesActivity() {
        invalidCharsRegex = "[/:*?<>|]";
    }

    public final String formatFileSize(long bytes) {
        String result;
        long[] units = {1099511627776L, 1073741824L, 1048576L, 1024L, 1};
        String[] unitNames = {"TB", "GB", "MB", "KB", "B"};
        // Zero and negative sizes both show as "0 KB", so an empty file never reads as "0 B".
        if (bytes > 0) {
            result = null;

            // Units are scanned largest first, so the first one that fits is the biggest whole
            // unit. For example, 1536 bytes is below 1048576 but at least 1024, giving "1.5 KB".
            for (int i = 0; i < 5; i++) {
                long unit = units[i];
                if (bytes >= unit) {
                    result = unitNames[i];
                    double value = (double) bytes;
                    if (unit > 1) {
                        value /= (double) unit;
                    }
                    // The "#,##0.#" pattern keeps at most one decimal and groups thousands. For
                    // example, 5368709120 bytes becomes "5 GB".
                    result = new DecimalFormat("#,##0.#").format(value) + ' ' + result;
                    break;
                }
            }
            // When bytes > 0, the last unit of 1 always matches, so result is set before this
            // check.
            i_2.c(result);
        } else {
            result = "0 KB";
        }
        return result;
    }

    @Override
    public void onRename(final FileModel fileModel) {
        i_2.e(fileModel, "fileModel");
        final g_2.a builder = new g_2.a(this, R.style.CustomAlertDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_rename_dialog, null);
        final EditText editTextRename = (EditText) dialogView.findViewById(R.id.editTextRename);
        final Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        final Button btnChange = (Button) dialogView.findViewById(R.id.btnChange);
        final TextView tvCharsNotSupport = (TextView) dialogView.findViewById(R.id.tvCharsNotSupport);
        // Attach the custom layout to the dialog builder
        builder.a.q = dialogView;
        AlertController.b alertParams = builder.a;
        alertParams.p = 0;
        editTextRename.setText(fileModel.getFileName());
        // The cursor goes before the last dot only when a dot exists. Without a dot the index is
        // -1, which is below the length, so the selection is placed at -1.
        if (fileModel.getFileName().length() > c.l(fileModel.getFileName(), ".", 0, false, 6)) {
            editTextRename.setSelection(c.l(fileModel.getFileName(), ".", 0, false, 6));
        }
        final g_2 dialog = builder.a();
        i_2.d(dialog, "alertDialog.create()");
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
                i_2.d(editText, "editText");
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
                i_2.d(editText2, "editText");
                String newName = editText2.getText().toString();
                // The name is rejected if any single character from the class / : * ? < > |
                // appears anywhere in it.
                if (Pattern.compile(ViewMHTMLFilesActivity.this.invalidCharsRegex).matcher(newName).find()) {
                    TextView tvCharNotSupport = tvCharsNotSupport;
                    i_2.d(tvCharNotSupport, "tvCharNotSupport");
                    tvCharNotSupport.setVisibility(0);
                    return;
                }
                TextView tvCharNotSupport2 = tvCharsNotSupport;
                i_2.d(tvCharNotSupport2, "tvCharNotSupport");
                // The warning is hidden again here, so a name that was rejected and then corrected
                // does not keep showing it.
                tvCharNotSupport2.setVisibility(8);
                // This compares the typed name with the stored name exactly. A name that differs
                // only by the added ".mht" counts as new.
                if (i_2.a(fileModel.getFileName(), newName)) {
                    CoroutineHelpersKt.showToast(ViewMHTMLFilesActivity.this, "Enter a new file name");
                    return;
                }
                File file = new File(fileModel.getFilePath());
                // Directory part of the path, including the trailing slash
                String substring = fileModel.getFilePath().substring(0, c.l(fileModel.getFilePath(), "/", 0, false, 6) + 1);
                i_2.d(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                // ".mht" is appended unless the typed name already ends with it, so a name ending
                // ".mhtml" becomes "x.mhtml.mht". The result of renameTo is ignored, and the
                // success toast shows either way.
                file.renameTo(c.a(newName, ".mht", false, 2) ? new File(substring + newName) : new File(substring + newName + ".mht"));
                // The model is removed and re-added, which moves it to the end of the list. The
                // stored name is the typed text without any appended ".mht".
                ViewMHTMLFilesActivity.this.fileModels.remove(fileModel);
                fileModel.setFileName(newName);
                ViewMHTMLFilesActivity.this.fileModels.add(fileModel);
                if (ViewMHTMLFilesActivity.this.adapter != null) {
                    ViewMHTMLFilesActivity.this.adapter.a_4.a();
                }
                CoroutineHelpersKt.showToast(ViewMHTMLFilesActivity.this, "File is renamed successfully");
                dialog.dismiss();
                Intent intent = new Intent(ViewMHTMLFilesActivity.this, ViewMHTMLFilesActivity.class);
                // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP. Restarting this
                // screen rescans the files, so the list matches the renamed file on disk.
                intent.setFlags(335544320);
                ViewMHTMLFilesActivity.this.startActivity(intent);
                ViewMHTMLFilesActivity.this.finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onShare(FileModel fileModel) {
        i_2.e(fileModel, "fileModel");
        // The authority must match the FileProvider declared as "<package>.provider", or
        // getUriForFile throws IllegalArgumentException.
        Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(fileModel.getFilePath()));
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
        // Only a successful (-1 is RESULT_OK) result from the picker launched with
        // this.requestCode is handled. Cancelled results, or results with no data, are ignored.
        if (requestCode == this.requestCode && resultCode == -1 && intent != null && (data = intent.getData()) != null) {
            // The read grant (1) is made persistable so the picked document stays readable after
            // this result returns.
            getContentResolver().takePersistableUriPermission(data, 1);
            g.a.a.a.a handler = this.pathHandler;
            if (handler != null) {
                i_2.d(data, "documentUri");
                handler.getClass();
                i_2.f(data, "uri");
                g.a.a.a.e.f_2 resolver = handler.a;
                resolver.getClass();
                i_2.f(data, "uri");
                // The resolver only accepts a single-URI listener. This activity implements that
                // interface, so it passes here.
                if (!(resolver.e instanceof g.a.a.a.b.a)) {
                    throw new g.a.a.a.c.c("If you are working with multiple uri's, use the interface: HandlePathOzListener.MultipleUri");
                }
                m resultRef = new m();
                resultRef.f = null;

                m pathOzRef = new m();
                pathOzRef.f = new g.a.a.a.d.a("", "");
                // Path resolution runs asynchronously, and the result arrives later through
                // u(...).
                resolver.b = CoroutineHelpersKt.launchCoroutine(resolver.a_4, null, null, new e_2(resolver, pathOzRef, data, resultRef, null), 3, null);
                return;
            }
            i_2.i("handlePathOz");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PrefsManager.Companion companion = PrefsManager.Companion;
        // The theme must be set before setContentView, or the inflated views use the default
        // theme.
        if (companion.getInstance(this).isNightMode()) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_view_mhtmlfiles);
        this.pathHandler = new g.a.a.a.a(this, this);
        View recyclerViewMhtmlFile = findViewById(R.id.recyclerViewMhtmlFile);
        i_2.d(recyclerViewMhtmlFile, "findViewById(R.id.recyclerViewMhtmlFile)");
        this.recyclerView = (RecyclerView) recyclerViewMhtmlFile;
        final LinearLayout layoutAdContainer = (LinearLayout) findViewById(R.id.layoutAdContainer);
        Button btnPickMhtFile = (Button) findViewById(R.id.btnPickMhtFile);
        View progressBarView = findViewById(R.id.progressBar);
        i_2.d(progressBarView, "findViewById(R.id.progressBar)");
        this.progressBar = (ProgressBar) progressBarView;
        View layoutMhtml = findViewById(R.id.layoutMhtml);
        i_2.d(layoutMhtml, "findViewById(R.id.layoutMhtml)");
        this.mhtmlLayout = (LinearLayout) layoutMhtml;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Fixed size is allowed because items change through adapter notifications, not
            // through changes to the RecyclerView's own bounds.
            recyclerView.setHasFixedSize(true);
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.setLayoutManager(new LinearLayoutManager(1, false));
                ArrayList<FileModel> mylist = this.fileModels;
                // The adapter shares this same fileModels list, so the rename and delete changes
                // made here only need a notify call.
                MhtmlFileAdapter mhtmlFileAdapter = new MhtmlFileAdapter(this, mylist, this);
                this.adapter = mhtmlFileAdapter;
                RecyclerView recyclerView3 = this.recyclerView;
                if (recyclerView3 != null) {
                    recyclerView3.setAdapter(mhtmlFileAdapter);
                    ProgressBar progressBar2 = this.progressBar;
                    if (progressBar2 != null) {
                        progressBar2.setVisibility(0);
                        // Results from any earlier scan are cleared before a new background scan
                        // fills them again.
                        FileConstants.Companion.getFoundFiles().clear();
                        CoroutineHelpersKt.launchCoroutine(CoroutineHelpersKt.createScope(l0.b_3), null, null, new BrowseAllFilesCoroutine(this, null), 3, null);
                        i_2.d(layoutAdContainer, "layoutAdContainer");
                        BannerAdsKt.loadBannerAd(this, layoutAdContainer);
                        btnPickMhtFile.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(View v) {
                                boolean isAndroidQOrAbove = false;
                                // SDK 29 is Android 10, where broad external-storage paths are
                                // replaced by the document picker.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    isAndroidQOrAbove = true;
                                }
                                // Android 10 and above use the system document picker
                                if (isAndroidQOrAbove) {
                                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                                    intent.setType("*/*");
                                    intent.addCategory("android.intent.category.OPENABLE");
                                    // The read grant is OR-ed in so any existing flags are kept.
                                    intent.setFlags(intent.getFlags() | 1);
                                    ViewMHTMLFilesActivity viewMHTMLFilesActivity = ViewMHTMLFilesActivity.this;
                                    viewMHTMLFilesActivity.startActivityForResult(intent, viewMHTMLFilesActivity.requestCode);
                                    return;
                                }
                                h.d.a.a.a.i_2 filePicker = new h.d.a.a.a.i_2(ViewMHTMLFilesActivity.this);
                                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                                i_2.d(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
                                filePicker.g(externalStorageDirectory.getAbsolutePath());
                                // This second call passes the storage state string plus "/" as a
                                // path.
                                filePicker.g(Environment.getExternalStorageState() + "/");
                                // The fallback picker lists only files with the "mht" or "mhtml"
                                // extension.
                                filePicker.f(false, false, "mht", "mhtml");
                                filePicker.y = true;
                                filePicker.z = true;
                                filePicker.B = RightAlignTextStyle.INSTANCE;
                                filePicker.q = new h.d.a.a.a.i_2.g_2() {
                                    @Override
                                    public final void a(String path, File file) {
                                        ViewMHTMLFilesActivity activity = ViewMHTMLFilesActivity.this;
                                        i_2.d(path, "path");
                                        Intent intent = new Intent(activity, MHTMLFileBrowseActivity.class);
                                        intent.setFlags(335544320);
                                        intent.putExtra("file_path", path);
                                        intent.putExtra("view_mhtml_files", true);
                                        activity.startActivity(intent);
                                    }
                                };
                                filePicker.a();
                                filePicker.d();
                            }
                        });
                        return;
                    }
                    i_2.i("progressBar");
                    throw null;
                }
                i_2.i("recyclerViewMhtmlFile");
                throw null;
            }
            i_2.i("recyclerViewMhtmlFile");
            throw null;
        }
        i_2.i("recyclerViewMhtmlFile");
        throw null;
    }

    @Override
    public void onOpen(FileModel fileModel) {
        i_2.e(fileModel, "fileModel");
        Intent intent = new Intent(this, MHTMLFileBrowseActivity.class);
        // A new task is started and the activity stack above the target is cleared, so repeated
        // opens do not pile up viewer screens.
        intent.setFlags(335544320);
        intent.putExtra("file_path", fileModel.getFilePath());
        intent.putExtra("view_mhtml_files", true);
        startActivity(intent);
    }

    @Override
    public void onDelete(FileModel fileModel) {
        i_2.e(fileModel, "fileModel");
        File file = new File(fileModel.getFilePath());
        // The model is removed even when deletion fails or the file is already gone, so the list
        // and the disk can disagree.
        if (file.exists()) {
            file.delete();
        }
        this.fileModels.remove(fileModel);
        if (this.adapter != null) {
            this.adapter.a_4.a();
        }
        CoroutineHelpersKt.showToast(this, "File is successfully deleted");
        // When the last file is gone, the placeholder layout is shown in place of the empty list.
        if (this.fileModels.isEmpty()) {
            LinearLayout linearLayout = this.mhtmlLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(0);
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setVisibility(8);
                } else {
                    i_2.i("recyclerViewMhtmlFile");
                    throw null;
                }
            } else {
                i_2.i("layoutMhtml");
                throw null;
            }
        }
    }

    @Override
    public void u(g.a.a.a.d.a pathOz, Throwable error) {
        i_2.e(pathOz, "pathOz");
        File file = new File(pathOz.b);
        // The extension is the text after the last dot. With no dot, the index is -1, so this
        // yields the whole path.
        String substring = pathOz.b.substring(c.l(pathOz.b, ".", 0, false, 6) + 1, pathOz.b.length());
        i_2.d(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        Log.d("taylor", "extension= " + substring);
        boolean isMht = false;
        boolean isMhtml = false;
        // The comparison is case-sensitive, so "MHT" or "Mhtml" is rejected.
        if (!(!i_2.a(substring, "mht"))) {
            isMht = true;
        }
        if (!(!i_2.a(substring, "mhtml"))) {
            isMhtml = true;
        }
        if (isMht || isMhtml) {
            long lastModified = file.lastModified();
            Date date = new Date(lastModified);
            // The pattern has no month or year, and it uses a 12-hour clock with no AM/PM marker.
            String format = new SimpleDateFormat("EEE dd, hh:mm", Locale.getDefault()).format(date);
            String name = file.getName();
            i_2.d(name, "myFile.name");
            String fileSize = formatFileSize(file.length());
            i_2.d(format, "modifiedDate");
            onOpen(new FileModel(name, fileSize, pathOz.b, format));
            return;
        }
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.layout_file_not_allowed, null);
        TextView tvFileMsg = (TextView) dialogLayout.findViewById(R.id.tvFileMsg);
        ImageView imgCloseDialog = (ImageView) dialogLayout.findViewById(R.id.imgCloseDialog);
        i_2.d(tvFileMsg, "tvFileMsg");
        String string = getString(R.string.str_only_mht_file_is_allowed);
        i_2.d(string, "getString(R.string.str_only_mht_file_is_allowed)");
        // The rejected extension is substituted into the string resource's format placeholder.
        String format2 = String.format(string, Arrays.copyOf(new Object[]{substring}, 1));
        i_2.d(format2, "java.lang.String.format(format, *args)");
        tvFileMsg.setText(format2);
        final g_2 dialog = new g_2.a(this).a();
        i_2.d(dialog, "AlertDialog.Builder(this).create()");
        // Attach the custom layout directly to the dialog's controller
        AlertController alertController = dialog.h;
        alertController.h = dialogLayout;
        alertController.i = 0;
        // The dialog view is set directly on the controller with no padding (0). The flag is also
        // cleared, and the dialog can be closed with the image button.
        alertController.n = false;
        imgCloseDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
