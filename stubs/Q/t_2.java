// Stand-in for androidx.core.view.accessibility.AccessibilityViewCommand (obfuscated Q.t_2; R8 reduced
// perform(View, CommandArguments) to f(View)): runs an accessibility action on a view.
package Q;

import android.view.View;

public interface t_2 {
    boolean f(View view);
}
