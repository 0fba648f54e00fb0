// Stand-in for androidx.activity.result.ActivityResultLauncher: launch(input) starts the contract's
// request; its result goes back to the callback that was registered with it.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> extends c_2<I> {
}
