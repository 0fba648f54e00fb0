// Stand-in for androidx.core.internal.view.SupportMenuItem (obfuscated J.a_2): a MenuItem of the support menu
// classes, as the app's copy of SupportActionModeWrapper.CallbackWrapper (app.dao.DeviceHelper) receives it.
package J;

import android.view.MenuItem;

public interface a_2 extends MenuItem {
}
