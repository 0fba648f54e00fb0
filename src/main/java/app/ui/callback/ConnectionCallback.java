/*
 * Marker type that adds no members to GattEventCallback.
 */
package app.ui.callback;

import bleevents.GattEventCallback;

public interface ConnectionCallback extends GattEventCallback {
}
