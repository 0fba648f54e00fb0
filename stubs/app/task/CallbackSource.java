// Stand-in for the pair of RxJava 3 interfaces SingleOnSubscribe + CompletableOnSubscribe that one R8-merged app
// lambda class implements (subscribe(SingleEmitter) and execute(CompletableEmitter) in the renamed code).
package app.task;

public interface CallbackSource extends ResultCallback, task.CompletableTask {
}
