// Stand-in for androidx.core.view.ViewPropertyAnimatorListener (obfuscated P.m0_2; R8 dropped the View
// parameter): a = onAnimationEnd, b = onAnimationCancel, c = onAnimationStart.
package P;

public interface m0_2 {
    void a();

    void b();

    void c();
}
