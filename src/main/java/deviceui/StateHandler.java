/*
 * Main-looper handler whose behaviour depends on kind; only kind 0 acts, and only on message 1,
 * while every other kind or message is ignored.
 */
package deviceui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mz.ssreader.ui.device.DeviceViewModel;

import java.util.ArrayList;

/**
 * 主线程 Handler。kind 0（DeviceViewModel）：收到消息 1 时把扫描到的设备列表发布到
 * deviceListData。
 */
public final class StateHandler extends Handler {
    public final int kind;
    public final Object target;

    public StateHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleMessage(Message message) {
        switch (kind) {
            case 0: {
                DeviceViewModel viewModel = (DeviceViewModel) target;
                if (message.what == 1) {
                    // A new ArrayList copied from deviceCache is passed, so the published list
                    // does not share the cache's storage.
                    viewModel.deviceListData.k(new ArrayList(viewModel.deviceCache));
                }
                return;
            }
            default:
                return;
        }
    }
}
