// Stand-in for androidx.lifecycle.ViewModel under its obfuscated name: a real ViewModel whose
// onCleared hands on to i().
package androidx.lifecycle;

public abstract class X_2 extends ViewModel {

    public X_2() {
        super();
    }

    /** onCleared: called once when the owning ViewModelStore is cleared. */
    public void i() {
    }

    @Override
    protected void onCleared() {
        i();
    }
}
