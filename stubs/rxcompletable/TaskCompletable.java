// Stand-in for RxJava 3's Completable.create / fromAction / fromCallable sources as the app builds them
// directly: new TaskCompletable(kind, task). The task decides the variant (see RxStage.fromCallback); app tasks
// implementing several OnSubscribe interfaces are run as CompletableOnSubscribe (CompletableTask.perform) first.
package rxcompletable;

import app.reactive.RxStage;

public class TaskCompletable extends RxStage {
    public final int kind;
    public final Object task;

    public TaskCompletable(int kind, Object task) {
        super(fromCallback(task, COMPLETABLE));
        this.kind = kind;
        this.task = task;
    }
}
