// Stand-in for RxJava 3's buffer(boundary) operator (ObservableBufferExactBoundary): new BufferSource(upstream,
// boundary) emits the list of upstream values gathered between two boundary signals. Hands on to
// Observable.buffer(ObservableSource).
package operators;

import app.reactive.RxStage;

public class BufferSource extends RxStage {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BufferSource(Object source, Object boundary) {
        super((io.reactivex.rxjava3.core.Observable) of(source).buffer(of(boundary)));
    }
}
