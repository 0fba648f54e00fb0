package androidx.databinding;

import android.view.Choreographer;

import app.dao.ProductQueries;

/**
 * Frame callback (an R8-merged lambda the build moved into this package). kind 1: ProductQueries
 * in its widget form (target the widget, insertAdapter the Choreographer) runs the widget's
 * pending work on the next frame.
 */
public final class e_2 implements Choreographer.FrameCallback {
    public final int kind;
    public final Object target;

    public e_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (this.kind) {
            default:
                ((androidx.appcompat.widget.m_2) ((ProductQueries) this.target).target).run();
                return;
        }
    }
}
