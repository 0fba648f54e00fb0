// Stand-in for RxJava 3's io.reactivex.rxjava3.core.CompletableOnSubscribe (subscribe(CompletableEmitter)) as
// the app's task classes implement it. The renamer named the one method differently in each implementing class
// (perform, execute, saveProducts); each name hands on to the next, so a source calls perform(emitter) and
// reaches whichever of them the task overrides.
package task;

import app.check.CheckResultCallback;

public interface CompletableTask {
    default void perform(CheckResultCallback emitter) throws Exception {
        execute(emitter);
    }

    default void execute(CheckResultCallback emitter) throws Exception {
        saveProducts(emitter);
    }

    default void saveProducts(CheckResultCallback emitter) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " has no completable work");
    }
}
