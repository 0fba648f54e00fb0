/*
 * Marker type that adds no members to ScanEventCallback.
 */
package app.ui.callback;

import bleevents.ScanEventCallback;

public interface ScanCallback extends ScanEventCallback {
}
