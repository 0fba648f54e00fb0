// Stand-in for androidx.appcompat.view.ActionMode.Callback (obfuscated j.a_2): g = onActionItemClicked,
// i = onCreateActionMode, k = onDestroyActionMode, t = onPrepareActionMode.
package j;

import android.view.MenuItem;

import k.l_2;

public interface a_2 {
    boolean g(b_2 mode, MenuItem item);

    boolean i(b_2 mode, l_2 menu);

    void k(b_2 mode);

    boolean t(b_2 mode, l_2 menu);
}
