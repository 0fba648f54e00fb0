// Stand-in for androidx.fragment.app.FragmentActivity (the implementation is F_2, its obfuscated name).
package androidx.fragment.app;

public class FragmentActivity extends F_2 {
}
