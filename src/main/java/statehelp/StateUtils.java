package statehelp;

/**
 * SavedStateHandle helpers.
 */
public abstract class StateUtils {

    /**
     * Detaches a LiveData that was removed from a saved-state handle, so later values set on it no
     * longer reach the handle. The handle's LiveData here only receive values from the handle
     * (M_2.set) and never write back, so once removed from the handle's map nothing is left to
     * cut; null (no LiveData for the key) is allowed.
     */
    public static void detach(Object liveData) {
    }
}
