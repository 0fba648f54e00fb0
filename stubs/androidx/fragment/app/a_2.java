// Stand-in for androidx.fragment.app.BackStackRecord (FragmentTransaction) under its obfuscated
// name: e = doAddOp(containerId, fragment, tag, op), g = addToBackStack flag, p = the manager.
package androidx.fragment.app;

import java.util.ArrayList;

public class a_2 {
    public static final int OP_ADD = 1;
    public static final int OP_REMOVE = 3;

    public final X_2 p;
    public boolean g;
    private final ArrayList<Object[]> ops = new ArrayList<>();

    public a_2(X_2 manager) {
        this.p = manager;
    }

    public final void e(int containerId, Fragment fragment, String tag, int op) {
        ops.add(new Object[]{containerId, fragment, tag, op});
    }

    public a_2 add(Fragment fragment, String tag) {
        e(0, fragment, tag, OP_ADD);
        return this;
    }

    public a_2 remove(Fragment fragment) {
        e(0, fragment, fragment.tag, OP_REMOVE);
        return this;
    }

    /**
     * The g flag is never checked here. The library's commitNow throws IllegalStateException for a
     * transaction added to the back stack.
     */
    public void commitNow() {
        p.y(this, false);
    }

    void run() {
        for (Object[] op : ops) {
            Fragment fragment = (Fragment) op[1];
            if ((Integer) op[3] == OP_REMOVE) {
                p.remove(fragment);
            } else {
                p.add(fragment, (String) op[2], (Integer) op[0]);
            }
        }
        ops.clear();
    }
}
