package app.filebrowser.adapter;

import java.io.File;

/**
 * The ".." row on top of a folder's list, standing for its parent folder.
 */
public class PlaceholderFile extends File {
    public PlaceholderFile(File directory) {
        // FileDialog recognises this row by its type, not by the ".." name.
        super(directory, "..");
    }
}
