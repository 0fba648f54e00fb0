// Stand-in for RxJava 3's refCount operator (ObservableRefCount): new RefCountSource(published) connects the
// published source on the first subscriber and disconnects after the last (publish().refCount() = share()).
package operators;

import app.reactive.RxStage;

public class RefCountSource extends RxStage {
    public RefCountSource(Object source) {
        super(source instanceof PublishSource ? ((PublishSource) source).connectable.refCount() : of(source).share());
    }
}
