/*
 * Scans app storage for PDF files in a background coroutine, then turns each found file into a
 * FileModel row with its size and modified time in the list that PdfFileAdapter shows. The adapter
 * calls back here for each row action. A delete edits fileModels in place and refreshes the empty
 * state. A rename restarts the screen so that a new scan rebuilds the list from disk.
 */
package com.lorbeto.mhtmlviewer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeto.mhtmlviewer.R;

import app.ui.adapter.PdfFileAdapter;
import app.util.BannerAdsKt;
import app.util.CoroutineHelpersKt;
import app.util.FileConstants;
import app.util.FileModel;
import app.util.FileScannerKt;
import app.util.PrefsManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Lists the PDF files in app storage (below Android 10, in all external storage). A row tap shares
 * the file; its menu opens, shares, renames or deletes it.
 */
public final class AllPdfFilesActivity extends AppCompatActivity implements PdfFileAdapter.PdfActionListener {
    /**
     * The same list object is given to the adapter, so changes here show after
     * notifyDataSetChanged.
     */
    public final ArrayList<FileModel> fileModels = new ArrayList<>();
    public PdfFileAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is set before setContentView so the layout inflates with it.
        if (PrefsManager.getInstance(this).isNightMode()) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_all_pdf_files);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViewPdf);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new PdfFileAdapter(this, this.fileModels, this);
        recyclerView.setAdapter(this.adapter);
        // showFiles reads FileConstants.foundFiles after the scans, and emptying it first keeps
        // files from an earlier visit from showing twice.
        FileConstants.foundFiles.clear();
        // The scan runs on the IO dispatcher; the list is filled on the main thread
        CoroutineHelpersKt.launchCoroutine(CoroutineHelpersKt.createScope(Dispatchers.getIO()), null, null, new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
                // Below Android 10 all of external storage is searched as well; from Android 10
                // on, only this app's external and internal files folders are.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    FileScannerKt.scanDirectory(Environment.getExternalStorageDirectory(), true);
                }
                FileScannerKt.scanDirectory(getExternalFilesDir(null), true);
                FileScannerKt.scanDirectory(getFilesDir(), true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFiles();
                    }
                });
                // The block finishes without suspending, so it returns Unit as its result. The 3
                // passed after the block sets bits 1 and 2, so launchCoroutine swaps the two nulls
                // for the empty context and the default start.
                return Unit.INSTANCE;
            }
        }, 3, null);
        BannerAdsKt.loadBannerAd(this, (LinearLayout) findViewById(R.id.layoutAdContainer));
    }

    /**
     * Appends one row per found file, so it runs once per scan, after the scans, on the main
     * thread. The date pattern gives for example "Mon 05, 03:07": the day of the month and a
     * 12-hour time.
     */
    public void showFiles() {
        for (File file : FileConstants.foundFiles) {
            String date = new SimpleDateFormat("EEE dd, hh:mm", Locale.getDefault()).format(new Date(file.lastModified()));
            this.fileModels.add(new FileModel(file.getName(), Formatter.formatFileSize(this, file.length()), file.getPath(), date));
        }
        // The progress bar stays up until this first fill, even when no file was found.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();
        showEmptyState();
    }

    // The "no PDF files" layout takes the list's place when it is empty
    public void showEmptyState() {
        findViewById(R.id.layoutNoPdf).setVisibility(this.fileModels.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.recyclerViewPdf).setVisibility(this.fileModels.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onOpen(FileModel fileModel) {
        // PdfViewActivity reads the path back from the "file_path" extra.
        Intent intent = new Intent(this, PdfViewActivity.class);
        intent.putExtra("file_path", fileModel.filePath);
        startActivity(intent);
    }

    @Override
    public void onShare(FileModel fileModel) {
        // The authority, the package name plus ".provider", has to match a FileProvider declared
        // for the app, and the file must lie in a folder that provider exposes, or getUriForFile
        // throws.
        Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(fileModel.filePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        // The read grant lets the chosen app open the content URI without storage access of its
        // own.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        startActivity(Intent.createChooser(intent, "Share PDF Using..."));
    }

    // Refused as on the MHT list: an empty name, one with / : * ? < > |, or the same name
    @Override
    public void onRename(final FileModel fileModel) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_rename_dialog, null);
        final EditText editTextRename = (EditText) dialogView.findViewById(R.id.editTextRename);
        final TextView tvCharsNotSupport = (TextView) dialogView.findViewById(R.id.tvCharsNotSupport);
        editTextRename.setText(fileModel.fileName);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog).setView(dialogView).create();
        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btnChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newName = editTextRename.getText().toString();
                if (newName.isEmpty()) {
                    CoroutineHelpersKt.showToast(AllPdfFilesActivity.this, "Enter a valid file name");
                    return;
                }
                // For example "a:b" is refused and the hint is shown; the hint is hidden again
                // once a name passes this check.
                if (Pattern.compile("[/:*?<>|]").matcher(newName).find()) {
                    tvCharsNotSupport.setVisibility(View.VISIBLE);
                    return;
                }
                tvCharsNotSupport.setVisibility(View.GONE);
                // fileName includes the extension, so typing "report" for "report.pdf" passes
                // here, gets ".pdf" added below, and then stops at target.exists() with "File
                // can't be renamed".
                if (newName.equals(fileModel.fileName)) {
                    CoroutineHelpersKt.showToast(AllPdfFilesActivity.this, "Enter a new file name");
                    return;
                }
                File file = new File(fileModel.filePath);
                // A name that another file already has, or a failed rename, keeps the dialog open
                File target = new File(file.getParentFile(), newName.endsWith(".pdf") ? newName : newName + ".pdf");
                // ".pdf" is added unless the name already ends with it: "notes" becomes
                // "notes.pdf", and "notes.pdf" stays as it is. The file keeps its folder.
                if (target.exists() || !file.renameTo(target)) {
                    CoroutineHelpersKt.showToast(AllPdfFilesActivity.this, "File can't be renamed");
                    return;
                }
                CoroutineHelpersKt.showToast(AllPdfFilesActivity.this, "File is renamed successfully");
                dialog.dismiss();
                // Restarting this screen rescans the files, so the list matches the disk
                Intent intent = new Intent(AllPdfFilesActivity.this, AllPdfFilesActivity.class);
                // The new instance runs onCreate and so a fresh scan, and finish closes this one
                // so that only the refreshed list stays.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onDelete(FileModel fileModel) {
        File file = new File(fileModel.filePath);
        // A failed deletion keeps the row and toasts; a file that is already gone loses its row
        if (file.exists() && !file.delete()) {
            CoroutineHelpersKt.showToast(this, "File can't be deleted");
            return;
        }
        // The row leaves the shared list and the adapter redraws before showEmptyState checks for
        // an empty list.
        this.fileModels.remove(fileModel);
        this.adapter.notifyDataSetChanged();
        CoroutineHelpersKt.showToast(this, "File is successfully deleted");
        showEmptyState();
    }
}
