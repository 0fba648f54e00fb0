// Stand-in for androidx.activity.result.contract.ActivityResultContract: turns an input into the
// Intent to start (or the permissions to request) and the returned result into an output.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {

    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);

    /** A result known without starting anything (e.g. permissions already granted), or null. */
    public O getSynchronousResult(Context context, I input) {
        return null;
    }
}
