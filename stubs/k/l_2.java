// Stand-in for androidx.core.internal.view.SupportMenu (obfuscated k.l_2; MenuBuilder implements it): the menu
// of a support action mode.
package k;

import android.view.Menu;

public interface l_2 extends Menu {
}
