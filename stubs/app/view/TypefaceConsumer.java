// Stand-in for androidx.core.util.Consumer<Typeface> as Material's cancellable font callback uses it.
package app.view;

import android.graphics.Typeface;

public interface TypefaceConsumer {
    void accept(Typeface typeface);
}
