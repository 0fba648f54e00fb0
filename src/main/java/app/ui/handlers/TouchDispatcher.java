/*
 * Touch listener that switches on type. Type 0 feeds events to PhotoActivity's gesture detector
 * and reports its result, and type 1 acts on a SearchView then lets the touch continue. Other
 * types toggle a DropdownHelper on finger lift and keep its flag and tap time up to date.
 */
package app.ui.handlers;

import textfield.DropdownHelper;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;
import com.mz.ssreader.ui.common.PhotoActivity;

/**
 * 触摸监听器，按类型分派：
 * 0 将触摸事件交给PhotoActivity的手势检测器
 * 1 搜索视图显示时将其隐藏
 * 其他 手指抬起时切换下拉菜单
 */
public final class TouchDispatcher implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public TouchDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Object obj = this.target;
        switch (type) {
            case 0:
                // Returning the detector's result lets a consumed gesture stop further dispatch.
                return ((PhotoActivity) obj)
                        .gestureDetector.onTouchEvent(event);
            case 1:
                SearchView searchView = (SearchView) obj;
                if (searchView.g()) {
                    searchView.f();
                }
                // false lets the touched view handle the event as usual.
                return false;
            default:
                DropdownHelper dropdownHelper = (DropdownHelper) obj;
                dropdownHelper.getClass();
                // Only ACTION_UP acts; every other action passes through unchanged.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long currentTimeMillis = System.currentTimeMillis() - dropdownHelper.lastTapTime;
                    // 距上次抬起不在300毫秒内时清除标记
                    boolean z = currentTimeMillis < 0 || currentTimeMillis > 300;
                    if (z) {
                        dropdownHelper.flag = false;
                    }
                    dropdownHelper.toggle();
                    // After every toggle the flag is true and the time is recorded for the next
                    // comparison.
                    dropdownHelper.flag = true;
                    dropdownHelper.lastTapTime = System.currentTimeMillis();
                }
                return false;
        }
    }
}
