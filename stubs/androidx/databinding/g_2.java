// Stand-in for androidx.databinding.ViewDataBinding under its obfuscated name (see ViewDataBinding).
package androidx.databinding;

import android.view.View;

public abstract class g_2 extends ViewDataBinding {

    protected g_2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
