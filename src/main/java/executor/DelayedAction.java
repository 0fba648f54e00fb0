package executor;

import android.content.Context;

/**
 * 延迟执行的启动任务
 * <p>kind 1：首帧之后 5~6 秒由 ProfileInstallerInitializer 投递，在后台线程写入应用的基线配置文件。
 * 这里没有 ART 配置文件可写（见 ProfileInstallerInitializer 的替身），后台任务因此为空。
 */
public final class DelayedAction implements Runnable {
    public final Context context;
    public final int kind;

    public DelayedAction(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // The write runs off the main thread, as the installer does.
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // No baseline profile is bundled, so there is nothing to copy.
                    }
                }, "ProfileInstaller");
                worker.start();
                return;
        }
    }
}
