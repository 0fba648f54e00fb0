// Stand-in for com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.Size: the size an
// extended FAB takes when extended or shrunk.
package fab;

import android.view.ViewGroup;

public interface SizeSpec {
    int getWidth();

    int getHeight();

    ViewGroup.LayoutParams getLayoutParams();

    int getMarginStart();

    int getMarginEnd();
}
