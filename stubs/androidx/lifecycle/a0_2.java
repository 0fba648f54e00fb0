// Stand-in for androidx.lifecycle.ViewModelProvider.Factory under its obfuscated names:
// e(Class) = create(Class), r(Class, CreationExtras) = create(Class, CreationExtras).
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

public interface a0_2 extends ViewModelProvider.Factory {
    X_2 e(Class cls);

    X_2 r(Class cls, l0.c_2 extras);

    @Override
    @SuppressWarnings("unchecked")
    default <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) e(modelClass);
    }

    @Override
    @SuppressWarnings("unchecked")
    default <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        // The library default calls create(Class); this stub passes extras to r instead.
        return (T) r(modelClass, l0.c_2.of(extras));
    }
}
