// Stand-in for RxJava 3's io.reactivex.rxjava3.disposables.CompositeDisposable as the app builds it
// (new DisposableHolder(kind), R8's merged constructor): holds disposables, clear() disposes and forgets them.
// Hands on to a real CompositeDisposable.
package disposable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class DisposableHolder implements Disposable {
    public final CompositeDisposable composite = new CompositeDisposable();

    public DisposableHolder(int kind) {
    }

    public boolean add(Disposable disposable) {
        return composite.add(disposable);
    }

    public boolean remove(Disposable disposable) {
        return composite.remove(disposable);
    }

    public void clear() {
        composite.clear();
    }

    public int size() {
        return composite.size();
    }

    @Override
    public void dispose() {
        composite.dispose();
    }

    @Override
    public boolean isDisposed() {
        return composite.isDisposed();
    }
}
