/*
 * ViewModel factory that builds a TestDetailViewModel for the record id given at construction,
 * whatever class is requested.
 */
package records.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.mz.ssreader.ui.records.TestDetailViewModel;

import text.StringUtils;

public final class TestDetailViewModelFactory implements ViewModelProvider.Factory {
    public final long recordId;

    public TestDetailViewModelFactory(long id) {
        recordId = id;
    }

    @Override
    public final ViewModel create(Class klass) {
        return new TestDetailViewModel(recordId);
    }

    @Override
    public final ViewModel create(Class klass, CreationExtras extras) {
        // The overload that takes CreationExtras delegates to StringUtils.createWithExtras,
        // passing this factory along.
        return StringUtils.createWithExtras(this, klass, extras);
    }
}
