/*
 * Process-wide holder: a static SparseArray of Listener callbacks for opening, copying and
 * deleting file paths, keyed by int, plus one shared Random.
 */
package app.filebrowser.util;

import android.util.SparseArray;

import java.util.Random;

public final class ListenerRegistry {

    public static final SparseArray<Listener> listeners = new SparseArray<>();
    public static final Random random = new Random();

    public interface Listener {
        void onOpen(String[] files);
        void onCopy(String[] files);
        void onDelete(String[] files);
    }
}
