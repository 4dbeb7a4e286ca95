package app.viewmodel;

import androidx.lifecycle.ViewModel;

import com.lorbeto.mhtmlviewer.database.MhtmlDatabase;

/**
 * Keeps the database for the screens across configuration changes.
 */
public final class MhtmlViewModel extends ViewModel {
    public final MhtmlDatabase database;

    /**
     * Needs MhtmlViewModelFactory, because the default factory builds only view models with no
     * arguments.
     */
    public MhtmlViewModel(MhtmlDatabase database) {
        this.database = database;
    }
}
