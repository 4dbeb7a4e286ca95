/*
 * Shows the saved search history as a vertical list, switches to a placeholder layout when the
 * list is empty, and loads a banner ad into layoutAdContainer. onCreate picks the saved theme,
 * gets an MhtmlViewModel through MhtmlViewModelFactory and observes a SearchHistoryLiveData built
 * on the view model's database. Each list it emits either fills the RecyclerView through a new
 * HistoryAdapter or shows layoutNoSearchHistory. Tapping an entry reopens its url and title in
 * CreateMhtmlFileActivity, and the clear icon runs ClearHistoryLiveData and switches to the empty
 * state once that emits.
 */
package com.lorbeto.mhtmlviewer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeto.mhtmlviewer.R;
import com.lorbeto.mhtmlviewer.database.MhtmlDatabase;

import app.ui.adapter.HistoryAdapter;
import app.model.SearchHistory;
import app.viewmodel.MhtmlViewModelFactory;
import app.repository.ClearHistoryLiveData;
import app.repository.ScopeHolder;
import app.mhtml.viewer.repository.SearchHistoryLiveData;
import app.util.BannerAdsKt;
import app.util.CoroutineHelpersKt;
import app.util.PrefsManager;
import app.viewmodel.MhtmlViewModel;

import java.util.HashMap;
import java.util.List;

/**
 * Implements the adapter's click callback so that it can pass itself to each HistoryAdapter it
 * creates.
 */
public final class SearchHistoryActivity extends AppCompatActivity implements HistoryAdapter.OnHistoryClickListener {
    public MhtmlViewModel viewModel;
    public HashMap viewCache;

    @Override
    public void onItemClick(SearchHistory searchHistory) {
        Intent intent = new Intent(this, CreateMhtmlFileActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extras use the keys "url" and "title"; the receiving screen has to read the same
        // keys.
        intent.putExtra("url", searchHistory.url);
        intent.putExtra("title", searchHistory.title);
        this.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PrefsManager prefsManager = PrefsManager.getInstance(this);
        // The theme is chosen before setContentView so the history layout inflates with it.
        if (prefsManager.isNightMode()) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        this.setContentView(R.layout.activity_search_history);
        MhtmlDatabase mhtmlDatabase = MhtmlDatabase.getInstance(this);
        // The factory hands the database to the view model, and the queries below take the
        // database from there.
        ViewModelProvider.Factory factory = new MhtmlViewModelFactory(mhtmlDatabase);
        // Reuse the stored view model for this key or create one through the factory
        this.viewModel = new ViewModelProvider(this, factory).get(MhtmlViewModel.class);
        ((RecyclerView)this.findCachedView(R.id.recyclerViewHistory)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerViewHistory);
        // 1 is the vertical orientation, and false keeps the items in normal, unreversed order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        MhtmlViewModel mhtmlViewModel = this.viewModel;
        MhtmlDatabase mhtmlDatabase2 = mhtmlViewModel.database;
        // ScopeHolder.scope is a static field. It is replaced with a new scope just before each
        // live-data object is built, here and in the clear-history click.
        ScopeHolder.scope = CoroutineHelpersKt.createScope(null, 1, null);
        // Observing with this activity as the owner ties the updates to its lifecycle.
        new SearchHistoryLiveData(mhtmlDatabase2).observe(this, new Observer(){

            @Override
            public void onChanged(Object result) {
                List list = (List) result;
                if (!list.isEmpty()) {
                    LinearLayout linearLayout = (LinearLayout)SearchHistoryActivity.this.findCachedView(R.id.layoutNoSearchHistory);
                    // The two views are always shown the opposite way.
                    linearLayout.setVisibility(View.GONE);
                    RecyclerView recyclerView = (RecyclerView)SearchHistoryActivity.this.findCachedView(R.id.recyclerViewHistory);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new adapter is made for every list that is emitted instead of updating the
                    // old one; this activity is passed as its click listener.
                    HistoryAdapter historyAdapter = new HistoryAdapter(list, SearchHistoryActivity.this);
                    RecyclerView recyclerView2 = (RecyclerView)SearchHistoryActivity.this.findCachedView(R.id.recyclerViewHistory);
                    recyclerView2.setAdapter(historyAdapter);
                } else {
                    LinearLayout linearLayout = (LinearLayout)SearchHistoryActivity.this.findCachedView(R.id.layoutNoSearchHistory);
                    linearLayout.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = (RecyclerView)SearchHistoryActivity.this.findCachedView(R.id.recyclerViewHistory);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        ((ImageView)this.findCachedView(R.id.ImgClearHistory)).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View clickedView) {
                MhtmlViewModel mhtmlViewModel = SearchHistoryActivity.this.viewModel;
                MhtmlDatabase mhtmlDatabase = mhtmlViewModel.database;
                ScopeHolder.scope = CoroutineHelpersKt.createScope(null, 1, null);
                // Whatever value this emits, the screen switches straight to the empty state.
                new ClearHistoryLiveData(mhtmlDatabase).observe(SearchHistoryActivity.this, new Observer(){

                    @Override
                    public void onChanged(Object result) {
                        LinearLayout linearLayout = (LinearLayout)SearchHistoryActivity.this.findCachedView(R.id.layoutNoSearchHistory);
                        linearLayout.setVisibility(View.VISIBLE);
                        RecyclerView recyclerView = (RecyclerView)SearchHistoryActivity.this.findCachedView(R.id.recyclerViewHistory);
                        recyclerView.setVisibility(View.GONE);
                    }
                });
            }
        });
        // The banner ad is placed inside layoutAdContainer by the shared BannerAdsKt helper.
        LinearLayout linearLayout = (LinearLayout)this.findCachedView(R.id.layoutAdContainer);
        BannerAdsKt.loadBannerAd(this, linearLayout);
    }

    // Caches view lookups by id
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
