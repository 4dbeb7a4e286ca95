/*
 * Supplies ViewModels through the lifecycle provider, giving each the database passed to the
 * constructor.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorbeto.mhtmlviewer.database.MhtmlDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class MhtmlViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final MhtmlDatabase database;

    public MhtmlViewModelFactory(MhtmlDatabase mhtmlDatabase) {
        super();
        Intrinsics.checkNotNullParameter(mhtmlDatabase, "mhtmlDatabase");
        this.database = mhtmlDatabase;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Builds an MhtmlViewModel for any requested class, sharing this factory's database; the
        // cast to T is unchecked.
        Object viewModel = new MhtmlViewModel(this.database);
        return (T) viewModel;
    }
}
