// Stand-in for RxJava 3's Observable.create / fromCallable / fromAction sources as the app builds them directly:
// new AsyncAction(kind, task). The task decides the variant (see RxStage.fromCallback); app tasks implementing
// several OnSubscribe interfaces are run as ObservableOnSubscribe (ValidateTask.start) first. The kind picked
// the variant in the merged R8 class and is kept for reference.
package asyncsource;

import app.reactive.RxStage;

public class AsyncAction extends RxStage {
    public final int kind;
    public final Object task;

    public AsyncAction(int kind, Object task) {
        super(fromCallback(task, OBSERVABLE));
        this.kind = kind;
        this.task = task;
    }
}
