// Stand-in for the capture-free RxJava 3 consumer lambdas R8 merged into one class, built as
// new ActionConsumer(kind). The only kind the first commit uses (9, the end of the RLU screen's rejected-input
// stream) captures nothing and is taken as RxJava's empty consumer: the value is consumed, nothing else happens.
package functions;

import io.reactivex.rxjava3.functions.Consumer;

public class ActionConsumer implements Consumer<Object> {
    public final int kind;

    public ActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Functions.emptyConsumer(): nothing to do with the value.
    }
}
