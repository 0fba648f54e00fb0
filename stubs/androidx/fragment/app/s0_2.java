// Stand-in for an androidx.fragment internal under its obfuscated name: a cancel action run when a
// fragment transition is cancelled.
package androidx.fragment.app;

public interface s0_2 extends Runnable {
}
