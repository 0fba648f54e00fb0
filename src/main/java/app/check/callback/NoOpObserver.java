package app.check.callback;

import app.permission.ResponseThrowable;
import observer.ResourceAdapters;
import scan.ScanResult;

/**
 * Ignores every callback. onDataLoaded still casts its argument, so non-Integer data throws
 * ClassCastException.
 */
public final class NoOpObserver extends ResourceAdapters {
    @Override
    public void onCheckItem(ScanResult scanResult) {}

    @Override
    public void onRefresh(ResponseThrowable responseThrowable) {}

    @Override
    public void onDataLoaded(Object data) {
        Integer state = (Integer) data;
    }
}
