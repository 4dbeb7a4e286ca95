/*
 * Exercises the PDF list screen under Robolectric. Before each test, one two-page PDF and one MHT
 * file are written into the app's Documents/MHT Creator folder. Each test then starts
 * AllPdfFilesActivity, waits for its progress bar to go and drives the first row. The row's detail
 * area shares the file, and its overflow menu opens, renames or deletes it. Results are checked on
 * screen, in the next started intent or on disk. The MHT file shows that only the PDF is listed,
 * since the list counts one item.
 */
package com.lorbeto.mhtmlviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbeto.mhtmlviewer.activities.AllPdfFilesActivity;
import com.lorbeto.mhtmlviewer.activities.PdfViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PdfFilesTest extends AppTestSupport {
    /**
     * Readable PDF text with a page-tree object whose count is 2 and two page objects; the third
     * object writes /Type/Page with no space. It is 95 ASCII characters, which is where the " | 95
     * B" size checked in the list test comes from.
     */
    private static final String TWO_PAGES = "%PDF-1.4 1 0 obj << /Type /Pages /Count 2 >> 2 0 obj << /Type /Page >> 3 0 obj << /Type/Page >>";
    private File dir;
    private AllPdfFilesActivity activity;

    @Before
    public void makeFiles() throws IOException {
        // The folder the activity is expected to scan; the empty-state and rename tests add or
        // remove files here.
        dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "MHT Creator");
        FilesScreenTest.write(dir, "report.pdf", TWO_PAGES);
        FilesScreenTest.write(dir, "page.mht", "MIME-Version: 1.0");
    }

    private RecyclerView start() {
        activity = Robolectric.buildActivity(AllPdfFilesActivity.class).setup().get();
        // Rows are only read once the progress bar is GONE, which the tests take as the sign that
        // loading has finished; asserting earlier could see no rows.
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity.findViewById(R.id.recyclerViewPdf);
    }

    private void menu(RecyclerView list, int item) {
        // Each test has a single PDF, so child 0 is its row; chooseFromMenu gets the row's
        // more-options icon and the menu item id to pick.
        chooseFromMenu(list.getChildAt(0).findViewById(R.id.imgMoreOption), item);
    }

    @Test
    public void listsThePdfFilesWithDateAndSize() {
        RecyclerView list = start();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("report.pdf", ((TextView) list.getChildAt(0).findViewById(R.id.tvFileName)).getText().toString());
        String detail = ((TextView) list.getChildAt(0).findViewById(R.id.tvFileDetail)).getText().toString();
        // Only the tail is checked, because the date before " | " depends on when the file was
        // written.
        assertTrue(detail, detail.endsWith(" | 95 B"));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNoPdf).getVisibility());
    }

    @Test
    public void withNoPdfTheEmptyStateShows() {
        // Deleted before start(), so the activity's first scan finds only page.mht.
        new File(dir, "report.pdf").delete();
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNoPdf).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewPdf).getVisibility());
    }

    @Test
    public void aRowTapSharesTheFile() {
        RecyclerView list = start();
        // Tapping the detail area starts a chooser, and the SEND intent sits inside it as
        // EXTRA_INTENT. Its stream is a content URI under the app's provider authority, not a file
        // path.
        list.getChildAt(0).findViewById(R.id.layoutFileDetail).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorbeto.mhtmlviewer.provider", uri.getAuthority());
    }

    @Test
    public void openShowsThePdfAndHidesTheProgressBarOnceItHasLoaded() {
        RecyclerView list = start();
        menu(list, R.id.menu_openFile);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), open.getComponent().getClassName());
        // The viewer is built from the exact intent the list started, so it reads whatever extras
        // the list put in. A GONE progress bar right after setup is taken as proof that the file
        // loaded.
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, open).setup().get();
        assertEquals(View.GONE, viewer.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void renameRefusesABadNameThenRenamesOnDisk() throws IOException {
        RecyclerView list = start();
        menu(list, R.id.menu_rename);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText name = dialog.findViewById(R.id.editTextRename);
        // "|" is rejected when Change is pressed: the unsupported-characters notice shows and
        // nothing is renamed.
        name.setText("a|b");
        dialog.findViewById(R.id.btnChange).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvCharsNotSupport).getVisibility());
        // Typing the current full name counts as no change and only gives a toast.
        name.setText("report.pdf");
        dialog.findViewById(R.id.btnChange).performClick();
        assertEquals("Enter a new file name", ShadowToast.getTextOfLatestToast());
        FilesScreenTest.write(dir, "taken.pdf", "%PDF");
        // ".pdf" is added to the typed name, so "taken" collides with the taken.pdf written just
        // before, and the rename fails.
        name.setText("taken");
        dialog.findViewById(R.id.btnChange).performClick();
        assertEquals("File can't be renamed", ShadowToast.getTextOfLatestToast());
        // "summary" becomes summary.pdf on disk; on success the screen restarts
        // AllPdfFilesActivity rather than only updating the row.
        name.setText("summary");
        dialog.findViewById(R.id.btnChange).performClick();
        assertTrue(new File(dir, "summary.pdf").exists());
        assertFalse(new File(dir, "report.pdf").exists());
        assertEquals(AllPdfFilesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesTheFileAndShowsTheEmptyState() {
        RecyclerView list = start();
        // Delete needs no confirmation step: the file is gone right after the menu pick. The same
        // adapter drops to 0 items, so the list updates in place and the empty layout appears.
        menu(list, R.id.menu_delete);
        assertFalse(new File(dir, "report.pdf").exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNoPdf).getVisibility());
    }
}
