/*
 * Holds the lower-case MHTML suffixes and one static set that gathers found files.
 */
package app.util;

import java.io.File;
import java.util.HashSet;

public final class FileConstants {
    public static final String[] extensions = new String[]{".mht", ".mhtml"};
    public static final HashSet<File> foundFiles = new HashSet<>();
    public static final FileConstants Companion = null;
}
