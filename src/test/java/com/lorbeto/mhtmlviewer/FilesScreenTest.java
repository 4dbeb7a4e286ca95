/*
 * Tests the saved-files screen and its file picker using real files in the app's external
 * Documents folder. Before each test, two .mht files and one .txt file are written there. start
 * then waits for the progress bar to hide, which marks the end of loading. Rows are found by their
 * displayed name, so no test depends on row order, and each row's popup menu is driven through
 * chooseFromMenu for rename, delete and share. Two picker paths are covered: the system document
 * picker with the PathOz callback, and a dialog folder browser shown when SDK_INT is forced to 28.
 */
package com.lorbeto.mhtmlviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbeto.mhtmlviewer.activities.MHTMLFileBrowseActivity;
import com.lorbeto.mhtmlviewer.activities.ViewMHTMLFilesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FilesScreenTest extends AppTestSupport {
    /**
     * The folder the screen lists; tests add or delete files here before calling start.
     */
    private File docs;
    private ViewMHTMLFilesActivity activity;

    /**
     * Creates the folder if needed, then writes text in the default charset. "MIME-Version: 1.0"
     * is 17 ASCII characters, so each such file is 17 bytes, which gives the "17 B" sizes checked
     * below.
     */
    static File write(File dir, String name, String text) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    @Before
    public void makeFiles() throws IOException {
        docs = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        write(docs, "first.mht", "MIME-Version: 1.0");
        write(docs, "second.mht", "MIME-Version: 1.0");
        // A non-.mht file, present so tests can show it is left out of the list.
        write(docs, "notes.txt", "text");
    }

    /**
     * The RecyclerView is looked up only after the progress bar is GONE, so the adapter already
     * holds the scanned files.
     */
    private RecyclerView start() {
        activity = Robolectric.buildActivity(ViewMHTMLFilesActivity.class).setup().get();
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity.findViewById(R.id.recyclerViewMhtmlFile);
    }

    /**
     * Searches attached children only, so the row must be laid out. It throws rather than
     * returning null, so a missing file fails with its name.
     */
    private View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvFileName)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void menu(RecyclerView list, String name, int item) {
        chooseFromMenu(row(list, name).findViewById(R.id.imgMoreOption), item);
    }

    /**
     * Depth-first search that returns the first view of the given type, the starting view
     * included, or null. It reaches the folder browser's ListView inside a dialog's decor view.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsTheMhtFilesWithDateAndSize() {
        // Only the two .mht files are listed, not notes.txt. Each detail line ends with " | 17 B",
        // and the empty-state layout stays hidden.
        RecyclerView list = start();
        assertEquals(2, list.getAdapter().getItemCount());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvFileName)).getText().toString());
            String detail = ((TextView) list.getChildAt(i).findViewById(R.id.tvFileDetail)).getText().toString();
            assertTrue(detail, detail.endsWith(" | 17 B"));
        }
        assertEquals(Set.of("first.mht", "second.mht"), names);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutMhtml).getVisibility());
    }

    @Test
    public void withNoFilesTheEmptyStateShows() {
        // With both .mht files deleted, only notes.txt is left, which the screen treats as having
        // no files and so shows its empty-state message.
        new File(docs, "first.mht").delete();
        new File(docs, "second.mht").delete();
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutMhtml).getVisibility());
        assertEquals(activity.getString(R.string.str_security_mht_msg), ((TextView) activity.findViewById(R.id.tvNoFileMsg)).getText().toString());
    }

    @Test
    public void aRowOpensTheFileInTheViewer() {
        RecyclerView list = start();
        // Tapping the detail layout opens the viewer with the file's path and view_mhtml_files set
        // to true.
        row(list, "first.mht").findViewById(R.id.layoutFileDetail).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MHTMLFileBrowseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(new File(docs, "first.mht").getPath(), started.getStringExtra("file_path"));
        assertTrue(started.getBooleanExtra("view_mhtml_files", false));
    }

    @Test
    public void renameRefusesEmptyInvalidAndSameNamesThenRenamesOnDisk() {
        // Rename checks run in this order. An empty name toasts. A name with ':' shows the
        // unsupported-characters hint. The unchanged name toasts and hides the hint again.
        // "second" collides with second.mht and is refused with both files untouched. "renamed"
        // becomes renamed.mht on disk and restarts the screen.
        RecyclerView list = start();
        menu(list, "first.mht", R.id.menu_rename);
        // The rename dialog's views are reached through its window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText name = dialog.findViewById(R.id.editTextRename);
        name.setText("");
        dialog.findViewById(R.id.btnChange).performClick();
        assertEquals("Enter a valid file name", ShadowToast.getTextOfLatestToast());
        name.setText("bad:name");
        dialog.findViewById(R.id.btnChange).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvCharsNotSupport).getVisibility());
        name.setText("first.mht");
        dialog.findViewById(R.id.btnChange).performClick();
        assertEquals("Enter a new file name", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvCharsNotSupport).getVisibility());
        name.setText("second");
        dialog.findViewById(R.id.btnChange).performClick();
        assertEquals("File can't be renamed", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(docs, "first.mht").exists() && new File(docs, "second.mht").exists());
        name.setText("renamed");
        dialog.findViewById(R.id.btnChange).performClick();
        assertFalse(new File(docs, "first.mht").exists());
        assertTrue(new File(docs, "renamed.mht").exists());
        assertEquals(ViewMHTMLFilesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesTheFileAndItsRowAndTheLastShowsTheEmptyState() {
        // Deleting one of two files removes it from disk and the adapter while the list stays
        // shown. Idling runs posted work before the remaining row is looked up. Deleting the last
        // file then shows the empty state.
        RecyclerView list = start();
        menu(list, "first.mht", R.id.menu_delete);
        assertFalse(new File(docs, "first.mht").exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutMhtml).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        menu(list, "second.mht", R.id.menu_delete);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutMhtml).getVisibility());
    }

    @Test
    public void shareStartsAChooserWithTheFilesContentUri() {
        RecyclerView list = start();
        menu(list, "second.mht", R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.lorbeto.mhtmlviewer.provider", uri.getAuthority());
    }

    @Test
    public void aPickedMhtOpensAndAnyOtherFileIsRefusedWithItsExtension() throws IOException {
        start();
        // The same launch is also recorded as a plain started activity, so it is popped here;
        // otherwise the later checks would read the picker intent instead of the viewer.
        activity.findViewById(R.id.btnPickMhtFile).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File pdf = write(docs, "paper.pdf", "%PDF");
        // The returned file Uri is resolved to a path asynchronously, hence the wait for the next
        // started activity.
        Intent picked = new Intent().setData(Uri.fromFile(new File(docs, "second.mht")));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(new File(docs, "second.mht").getPath(), opened.getStringExtra("file_path"));
        // An upper-case .MHT name is also opened, so the extension check does not depend on case.
        File loud = write(docs, "LOUD.MHT", "MIME-Version: 1.0");
        activity.onRequestHandlePathOz(new br.com.onimur.handlepathoz.model.PathOz("", loud.getPath()), null);
        assertEquals(loud.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("file_path"));

        // A PDF is refused with a dialog whose message is formatted with the extension "pdf".
        activity.onRequestHandlePathOz(new br.com.onimur.handlepathoz.model.PathOz("application/pdf", pdf.getPath()), null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(activity.getString(R.string.str_only_mht_file_is_allowed, "pdf"),
                ((TextView) dialog.findViewById(R.id.tvFileMsg)).getText().toString());
    }

    @Test
    public void belowAndroid10TheFileChooserBrowsesFoldersAndOpensAnMhtFile() throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        write(new File(storage, "pages"), "inner.mht", "MIME-Version: 1.0");
        write(storage, "top.mhtml", "MIME-Version: 1.0");
        write(storage, "skip.txt", "text");
        int sdk = Build.VERSION.SDK_INT;
        // With SDK_INT at 28, the pick button opens the in-app folder browser over external
        // storage. The field is static and shared by later tests, so finally restores it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            start();
            activity.findViewById(R.id.btnPickMhtFile).performClick();
            ListView files = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
            // The listing holds ".." for going up, folders, and .mht or .mhtml files, while
            // skip.txt is left out.
            assertTrue(names(files).containsAll(List.of("..", "pages", "top.mhtml")));
            assertFalse(names(files).contains("skip.txt"));
            // Clicking a folder swaps the adapter contents for that folder's entries: ".." and
            // inner.mht only.
            files.performItemClick(null, names(files).indexOf("pages"), 0);
            assertEquals(List.of("..", "inner.mht"), names(files));
            // Back inside a subfolder goes up one level instead of closing the dialog, so the
            // top-level entries return.
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(names(files).contains("top.mhtml"));
            // getView builds the row so its size text can be read; the 17-byte file shows as "17
            // B".
            View row = files.getAdapter().getView(names(files).indexOf("top.mhtml"), null, files);
            assertEquals("17 B", ((TextView) row.findViewById(R.id.txt_size)).getText().toString());
            files.performItemClick(null, names(files).indexOf("top.mhtml"), 0);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(MHTMLFileBrowseActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(new File(storage, "top.mhtml").getAbsolutePath(), opened.getStringExtra("file_path"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Collects each adapter item's file name in adapter order, so index lookups match item
     * positions for performItemClick.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((File) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
