package factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.mz.ssreader.ui.curve.CurveDetailViewModel;

import app.model.ProductRecord;

/**
 * Builds a view model that needs a constructor argument. kind 8: CurveDetailViewModel of the
 * given ProductRecord (may be null). The requested class is not checked.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final int kind;
    public final Object argument;

    public ViewModelFactory(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        switch (kind) {
            default:
                return (T) new CurveDetailViewModel((ProductRecord) argument);
        }
    }
}
