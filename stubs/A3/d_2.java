// Stand-in for ViewModelProvider.Factory.DefaultImpls under an obfuscated name: a = the default
// create(Class, CreationExtras), which ignores the extras and calls create(Class).
package A3;

import androidx.lifecycle.X_2;
import androidx.lifecycle.a0_2;

public final class d_2 {
    private d_2() {
    }

    public static X_2 a(a0_2 factory, Class cls, l0.c_2 extras) {
        return factory.e(cls);
    }
}
