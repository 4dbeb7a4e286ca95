/*
 * Describes one listed file by name, size, path and last-modified text, all kept as strings;
 * equality and hash cover all four, including the name, the only field that can be reassigned.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class FileModel {
    /**
     * Reassigning this on an object kept in a HashSet or as a map key changes its hash, so that
     * entry may no longer be found.
     */
    public String fileName;
    public final String fileSize;
    public final String filePath;
    public final String lastModified;

    /**
     * A null argument fails at the checks, before any field is assigned.
     */
    public FileModel(String fileName, String fileSize, String filePath, String lastModified) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(fileSize, "fileSize");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(lastModified, "lastModified");
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.filePath = filePath;
        this.lastModified = lastModified;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once; otherwise all four fields must match.
        if (this != other) {
            if (other instanceof FileModel) {
                FileModel fileModel = (FileModel) other;
                if (Intrinsics.areEqual(this.fileName, fileModel.fileName) && Intrinsics.areEqual(this.fileSize, fileModel.fileSize) && Intrinsics.areEqual(this.filePath, fileModel.filePath) && Intrinsics.areEqual(this.lastModified, fileModel.lastModified)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String field = this.fileName;
        // Example: if only filePath is non-empty with hash 7, the steps give 0, 0, 217, and the
        // result is 217.
        int hash = (field != null ? field.hashCode() : 0) * 31;
        field = this.fileSize;
        hash = (hash + (field != null ? field.hashCode() : 0)) * 31;
        field = this.filePath;
        hash = (hash + (field != null ? field.hashCode() : 0)) * 31;
        field = this.lastModified;
        return hash + (field != null ? field.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FileModel(fileName=" + this.fileName + ", fileSize=" + this.fileSize + ", filePath=" + this.filePath + ", lastModified=" + this.lastModified + ")";
    }
}
