/*
 * FileFilter that drops hidden entries unless showHidden is set and keeps only directories when
 * directoriesOnly is set. Otherwise it passes directories and matches a file's text after its last
 * dot against extensions, ignoring case. A null extensions array accepts everything that remains.
 */
package app.filebrowser.filter;

import java.io.File;
import java.io.FileFilter;

public class ExtensionFileFilter implements FileFilter {

    public boolean showHidden;
    public boolean directoriesOnly;
    public String[] extensions;

    /**
     * With no extension arguments the varargs array is empty, not null, so every plain file is
     * rejected.
     */
    public ExtensionFileFilter(boolean directoriesOnly, boolean showHidden, String... extension) {
        this.showHidden = showHidden;
        this.directoriesOnly = directoriesOnly;
        this.extensions = extension;
    }

    @Override
    public boolean accept(File file) {
        // hidden files filter
        if (!showHidden && file.isHidden())
            return false;

        // we don't need files (only directories) filter
        if (directoriesOnly && !file.isDirectory()) {
            return false;
        }

        if (extensions == null) {
            // no extension filter
            return true;
        }

        if (file.isDirectory()) {
            return true; // we need a directory
        }

        int dotIndex = file.getName().lastIndexOf(".");
        // Example: "Page.MHT" yields "MHT" and matches "mht", while "a.tar.gz" yields "gz"; a name
        // with no dot yields "" and matches only an empty entry.
        String extensionInLowerCase = (dotIndex >= 0 ? file.getName().substring(dotIndex) : "");
        extensionInLowerCase = extensionInLowerCase.length() == 0 ? extensionInLowerCase
                : extensionInLowerCase.substring(1);
        for (String fileExt : extensions) {
            if (extensionInLowerCase.equalsIgnoreCase(fileExt)) {
                return true; // the extension is one of the accepted ones
            }
        }
        return false;
    }
}
