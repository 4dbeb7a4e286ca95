/*
 * Shows the saved bookmarks through BookmarkListLiveData over the Room database that
 * MhtmlViewModel holds, under a fresh job in ScopeHolder.scope. Removing a bookmark runs the
 * delete on the IO dispatcher. When that job ends, the whole list is read again on the main thread
 * and the adapter is replaced. Tapping a row starts the page creation screen with the bookmark's
 * url and title.
 */
package com.lorbeto.mhtmlviewer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeto.mhtmlviewer.R;

import app.model.BookMark;
import app.repository.BookmarkListLiveData;
import app.repository.DeleteBookmarkCoroutineKt;
import app.repository.ScopeHolder;
import app.ui.adapter.BookmarkAdapter;
import app.util.BannerAdsKt;
import app.util.CoroutineHelpersKt;
import app.util.PrefsManager;
import app.viewmodel.MhtmlViewModel;
import app.viewmodel.MhtmlViewModelFactory;

import com.lorbeto.mhtmlviewer.database.MhtmlDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

/**
 * Lists the saved bookmarks; a row opens its page in the page creation screen, and the unbookmark
 * icon deletes it.
 */
public final class BookMarkListActivity extends AppCompatActivity implements BookmarkAdapter.BookmarkActionListener {
    /**
     * Set in onCreate before loadBookmarks first uses it.
     */
    public MhtmlViewModel viewModel;

    @Override
    public void onBookmarkClick(BookMark bookMark) {
        Intent intent = new Intent(this, CreateMhtmlFileActivity.class);
        // The page creation screen receives the bookmark through the "url" and "title" extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url", bookMark.url);
        intent.putExtra("title", bookMark.title);
        this.startActivity(intent);
    }

    @Override
    public void onBookmarkRemove(final BookMark bookMark) {
        // The list is read again once the delete has finished
        CoroutineHelpersKt.launchCoroutine(CoroutineHelpersKt.createScope(Dispatchers.getIO()), null, null,
                new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
                    @Override
                    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
                        // The suspend delete is called straight from Java with this continuation.
                        // Its result, or the suspended marker, becomes the coroutine's result.
                        return DeleteBookmarkCoroutineKt.DeleteBookmarkCoroutine(viewModel.database, bookMark, continuation);
                    }
                }, 3, null)
                .invokeOnCompletion(new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable cause) {
                        // invokeOnCompletion runs when the job ends, on failure or cancellation
                        // too, on whichever thread finished it, so the reload is posted to the
                        // main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadBookmarks();
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PrefsManager prefsManager = PrefsManager.getInstance(this);
        if (prefsManager.isNightMode()) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        this.setContentView(R.layout.activity_bookmark_list);
        // The factory hands the shared database to MhtmlViewModel, and the provider keeps that
        // view model across configuration changes.
        ViewModelProvider.Factory factory = new MhtmlViewModelFactory(MhtmlDatabase.getInstance(this));
        this.viewModel = new ViewModelProvider(this, factory).get(MhtmlViewModel.class);
        ((RecyclerView) this.findViewById(R.id.recyclerViewBookmark)).setLayoutManager(new LinearLayoutManager(this));
        this.loadBookmarks();
        BannerAdsKt.loadBannerAd(this, (LinearLayout) this.findViewById(R.id.layoutAdContainer));
    }

    // Shows the bookmarks, or the "no bookmarks" layout when there are none
    public void loadBookmarks() {
        // Mask 1 makes createScope ignore the parent argument, so this is a new parentless job for
        // the read that BookmarkListLiveData starts.
        ScopeHolder.scope = CoroutineHelpersKt.createScope(null, 1, null);
        // Each call observes a new LiveData with this screen as owner, so the list appears again
        // after every delete. Each observer stays until the screen is destroyed.
        new BookmarkListLiveData(this.viewModel.database).observe(this, new Observer<List<? extends BookMark>>() {
            @Override
            public void onChanged(List<? extends BookMark> bookmarks) {
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViewBookmark);
                findViewById(R.id.layoutNoBookmark).setVisibility(bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(bookmarks.isEmpty() ? View.GONE : View.VISIBLE);
                // Each change gets a new adapter over the list as loaded. The empty layout and the
                // list swap visibility so that only one of them shows.
                recyclerView.setAdapter(new BookmarkAdapter((List<BookMark>) bookmarks, BookMarkListActivity.this));
            }
        });
    }

}
