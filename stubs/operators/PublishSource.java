// Stand-in for RxJava 3's publish operator (ObservablePublish): new PublishSource(upstream) is upstream.publish(),
// a ConnectableObservable; subscribing to this stage subscribes to it without connecting (RefCountSource
// connects).
package operators;

import io.reactivex.rxjava3.observables.ConnectableObservable;

import app.reactive.RxStage;

public class PublishSource extends RxStage {
    public final ConnectableObservable<Object> connectable;

    public PublishSource(Object source) {
        this(of(source).publish());
    }

    private PublishSource(ConnectableObservable<Object> connectable) {
        super(connectable);
        this.connectable = connectable;
    }
}
