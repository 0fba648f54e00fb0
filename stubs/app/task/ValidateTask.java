// Stand-in for RxJava 3's io.reactivex.rxjava3.core.ObservableOnSubscribe (subscribe(ObservableEmitter)) as the
// app's task classes implement it. The renamer named the one method differently in each implementing class
// (start, validateBarcode, runFirmwareWrite); each name hands on to the next, so a source calls start(emitter)
// and reaches whichever of them the task overrides.
package app.task;

import app.signal.CheckStartCallback;

public interface ValidateTask {
    default void start(CheckStartCallback emitter) throws Exception {
        validateBarcode(emitter);
    }

    default void validateBarcode(CheckStartCallback emitter) throws Exception {
        runFirmwareWrite(emitter);
    }

    default void runFirmwareWrite(CheckStartCallback emitter) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " emits no values");
    }
}
