/*
 * Observer that switches on type. Types 0 and 1 react to a PermissionState for a scan screen:
 * DENIED finishes it, and GRANTED posts a RunnableDispatcher to the frame container that builds
 * the camera scan view. Any other state leaves the screen untouched. Other types forward a value
 * to a wrapped observer only when a shared AtomicBoolean flips from true to false, so each arming
 * of the flag lets a single change through.
 */
package app.ui.handlers;

import android.os.Bundle;

import androidx.lifecycle.B_2;
import androidx.lifecycle.Observer;

import com.mz.ssreader.ui.common.ScanDeviceActivity;
import com.mz.ssreader.ui.curve.ScanActivity;

import app.state.PermissionState;

import java.util.concurrent.atomic.AtomicBoolean;


/**
 * 型 - 事件类型：
 * 0 用于处理ScanDeviceActivity的权限结果
 * 1 用于处理ScanActivity的权限结果
 * 其他 数据更改时只向订阅者传递一次结果
 */
public final class ObserverAdapter implements Observer {
    public final int type;
    /**
     * For types 0 and 1 the activity; otherwise the object holding the AtomicBoolean.
     */
    public final Object first;
    /**
     * For types 0 and 1 the saved-state Bundle later given to RemoteView.onCreate; otherwise the
     * downstream Observer.
     */
    public final Object second;

    public ObserverAdapter(int type, Object first, Object second) {
        super();
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onChanged(Object permissionState) {
        switch (type) {
            case 0:
                PermissionState state = (PermissionState) permissionState;
                final ScanDeviceActivity activity = (ScanDeviceActivity) this.first;
                if (state == PermissionState.DENIED) {
                    activity.finish();
                } else if (state == PermissionState.GRANTED) {
                    //初始化扫码视图
                    Bundle arg = (Bundle) second;
                    // Posting to the container defers the build until after pending layout, so the
                    // width and height read by RunnableDispatcher type 0 are available.
                    activity.binding.frameContainer.post(new RunnableDispatcher(0, activity, arg));
                }
                break;
            case 1:
                state = (PermissionState) permissionState;
                ScanActivity scan = (ScanActivity) this.first;
                if (state == PermissionState.DENIED) {
                    scan.finish();
                } else if (state == PermissionState.GRANTED) {
                    //初始化扫码视图
                    Bundle arg = (Bundle) second;
                    // RunnableDispatcher type 3 is the ScanActivity counterpart of type 0.
                    scan.binding.frameContainer.post(new RunnableDispatcher(3, scan, arg));
                }
                break;
            default:
                B_2 exchange = (B_2) first;
                Observer observer = (Observer) second;
                // compareAndSet both tests and clears the flag atomically. A second change
                // arriving before the flag is set true again is dropped.
                if (((AtomicBoolean) exchange.m).compareAndSet(true, false)) {
                    observer.onChanged(permissionState);
                }
                break;
        }
    }
}
