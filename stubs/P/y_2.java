// Stand-in for androidx.core.view.OnApplyWindowInsetsListener (obfuscated P.y_2): l(view, insets) = onApplyWindowInsets.
package P;

import android.view.View;

public interface y_2 {
    I0 l(View view, I0 insets);
}
