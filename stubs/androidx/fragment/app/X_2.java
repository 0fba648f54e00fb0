// Stand-in for androidx.fragment.app.FragmentManager under its obfuscated name: keeps the
// activity's fragments; B = findFragmentByTag, y(transaction, allowStateLoss) = run a committed
// transaction at once (execSingleAction).
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class X_2 {
    final FragmentActivity activity;
    final ArrayList<Fragment> fragments = new ArrayList<>();

    X_2(FragmentActivity activity) {
        this.activity = activity;
    }

    public final Fragment B(String tag) {
        return findFragmentByTag(tag);
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(fragments);
    }

    public a_2 beginTransaction() {
        return new a_2(this);
    }

    /**
     * allowStateLoss is ignored, and the transaction runs at once with no check of saved state.
     * The library's execSingleAction throws IllegalStateException after state is saved unless
     * state loss is allowed.
     */
    public final void y(a_2 transaction, boolean allowStateLoss) {
        transaction.run();
    }

    void add(Fragment fragment, String tag, int containerId) {
        if (fragments.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        fragment.manager = this;
        fragment.tag = tag;
        fragment.containerId = containerId;
        fragment.added = true;
        fragments.add(fragment);
        fragment.onAttach(activity);
        fragment.onCreate(null);
    }

    void remove(Fragment fragment) {
        if (fragments.remove(fragment)) {
            fragment.added = false;
            fragment.onDestroy();
            fragment.onDetach();
            fragment.manager = null;
        }
    }

    void destroyAll() {
        for (Fragment f : new ArrayList<>(fragments)) {
            remove(f);
        }
    }
}
