// Stand-in for androidx.startup.Initializer<T> (the app's AppInitializer creates these): create(Context) makes the
// component, dependencies() lists the Component classes to create first.
package app.startup;

import android.content.Context;

import java.util.List;

public interface Component<T> {
    T create(Context context);

    List<Class<? extends Component<?>>> dependencies();
}
