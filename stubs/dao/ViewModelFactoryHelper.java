// Stand-in for androidx.lifecycle.ViewModelProvider under a made-up name: the real provider,
// built from an owner and a factory.
package dao;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class ViewModelFactoryHelper extends ViewModelProvider {

    public ViewModelFactoryHelper(ViewModelStoreOwner owner, ViewModelProvider.Factory factory) {
        super(owner, factory);
    }
}
