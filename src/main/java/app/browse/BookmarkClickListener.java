/*
 * On click, saves the page open in CreateMhtmlFileActivity as a bookmark. When the title and URL
 * are both non-empty, it stamps a BookMark with the current time and date and passes it, with the
 * view model's database, to a new BookmarkLiveData. A toast shows when that LiveData emits.
 * ScopeHolder.scope is replaced with a fresh scope before that LiveData is built.
 */
package app.browse;

import android.view.View;

import androidx.lifecycle.Observer;

import com.lorbeto.mhtmlviewer.activities.CreateMhtmlFileActivity;
import com.lorbeto.mhtmlviewer.database.MhtmlDatabase;

import kotlin.jvm.internal.Intrinsics;

import app.model.BookMark;
import app.repository.BookmarkLiveData;
import app.repository.ScopeHolder;
import app.util.CoroutineHelpersKt;
import app.viewmodel.MhtmlViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class BookmarkClickListener implements View.OnClickListener {

    public final CreateMhtmlFileActivity activity;

    public BookmarkClickListener(CreateMhtmlFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BookMark bookMark;
        if (activity.getPageTitle().length() > 0 && activity.getUrl().length() > 0) {
            String title = activity.getPageTitle();
            String url = activity.getUrl();
            // hh is the 12-hour clock with an AM/PM marker, so 14:05 formats as "02:05 PM" in an
            // English locale; the date pattern below has no space after its comma.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
            String time = simpleDateFormat.format(new Date());
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMM dd,yyyy");
            String date = dateFormat.format(new Date());
            bookMark = new BookMark(title, url, time, date);
            MhtmlViewModel viewModel = activity.viewModel;
            if (viewModel == null) {
                // This Kotlin helper throws, so a missing view model ends the click here instead
                // of failing on the next line.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            MhtmlDatabase database = viewModel.database;
            ScopeHolder.scope = CoroutineHelpersKt.createScope(null, 1, null);
            new BookmarkLiveData(database, bookMark).observe(activity, new Observer() {
                @Override
                public void onChanged(Object o) {
                    CoroutineHelpersKt.showToast(activity,"Page is successfully is bookmarked");
                }
            });
        }
    }
}
