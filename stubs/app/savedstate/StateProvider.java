// Stand-in for androidx.savedstate.SavedStateRegistry.SavedStateProvider: supplies the Bundle to save.
package app.savedstate;

import android.os.Bundle;

public interface StateProvider {
    Bundle saveState();
}
