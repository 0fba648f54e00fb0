// Stand-in for androidx.fragment.app.FragmentManager (the implementation is X_2, its obfuscated name).
package androidx.fragment.app;

public class FragmentManager extends X_2 {

    FragmentManager(FragmentActivity activity) {
        super(activity);
    }
}
