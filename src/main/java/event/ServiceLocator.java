package event;

import androidx.lifecycle.B_2;

/**
 * Holder of a view model's UI events. Kind 4 (BaseViewModel): dataEvent carries the loading
 * message to show, signalEvent the request to hide it; both are single-event LiveData, so an event
 * reaches the screen once.
 */
public final class ServiceLocator {
    public final int kind;
    public final Object dataEvent;
    public final Object signalEvent;

    public ServiceLocator(int kind) {
        this.kind = kind;
        this.dataEvent = new B_2(1);
        this.signalEvent = new B_2(1);
    }
}
