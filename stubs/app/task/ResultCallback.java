// Stand-in for RxJava 3's io.reactivex.rxjava3.core.SingleOnSubscribe (subscribe(SingleEmitter)) as the app's
// task classes implement it. The renamer named the one method differently in each implementing class (execute,
// produce, subscribe, writeTo, searchProducts); each name hands on to the next, so a source calls
// execute(emitter) and reaches whichever of them the task overrides.
package app.task;

import app.records.RecordCallback;

public interface ResultCallback {
    default void execute(RecordCallback emitter) throws Exception {
        produce(emitter);
    }

    default void produce(RecordCallback emitter) throws Exception {
        subscribe(emitter);
    }

    default void subscribe(RecordCallback emitter) throws Exception {
        writeTo(emitter);
    }

    default void writeTo(RecordCallback emitter) throws Exception {
        searchProducts(emitter);
    }

    default void searchProducts(RecordCallback emitter) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " produces no result");
    }
}
