/*
 * Walks a directory tree depth-first and adds matching files to the shared
 * FileConstants.foundFiles set: MHTML suffixes by default, or only .pdf when the flag is set.
 * Names are lower-cased in the default locale before matching, so "Page.MHT" matches. Nothing here
 * clears the set, so files from earlier scans stay in it, while File equality keeps the same path
 * from appearing twice.
 */
package app.util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Locale;

public final class FileScannerKt {

    // Recursively collects MHTML files, or PDF files when isPDF is set, into FileConstants.foundFiles
    public static final void scanDirectory(File directory, boolean isPDF) {
        Intrinsics.checkNotNullParameter(directory, "directory");

        try {
            // listFiles gives null for a non-directory or on an I/O error, so that case, like an
            // empty folder, adds nothing.
            File[] fileList = directory.listFiles();
            if (fileList != null && fileList.length != 0) {
                int count = fileList.length;

                for (int i = 0; i < count; ++i) {
                    if (fileList[i].isDirectory()) {
                        scanDirectory(fileList[i], isPDF);
                    } else {
                        String name = fileList[i].getName();
                        Intrinsics.checkNotNullExpressionValue(name, "fileList[i].name");
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                        String fileName = name.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(fileName, "(this as java.lang.String).toLowerCase(locale)");
                        if (!isPDF) {
                            // The loop stops at the first suffix that matches.
                            for (String extension : FileConstants.extensions) {
                                if (fileName.endsWith(extension)) {
                                    FileConstants.foundFiles.add(fileList[i]);
                                    FileConstants.foundFiles.add(fileList[i]);
                                    Log.d("devuser", "directory: " + directory.getAbsolutePath());
                                    break;
                                }
                            }
                        } else if (fileName.endsWith(".pdf")) {
                            FileConstants.foundFiles.add(fileList[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a refused read, ends only this directory's scan; a parent
            // call keeps going through its own list.
            Log.d("devuser", "Error: " + e.getMessage() + " and directory: " + directory.getAbsoluteFile());
        }

    }
}
