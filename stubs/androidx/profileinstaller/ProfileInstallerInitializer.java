// Stand-in for androidx.profileinstaller.ProfileInstallerInitializer: a startup component that would copy the
// app's baseline ART profile after the first frame. There is no ART and no bundled profile here, so it only
// answers its Result.
package androidx.profileinstaller;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import app.startup.Component;

public class ProfileInstallerInitializer implements Component<ProfileInstallerInitializer.Result> {
    public ProfileInstallerInitializer() {
    }

    @Override
    public Result create(Context context) {
        return new Result();
    }

    @Override
    public List<Class<? extends Component<?>>> dependencies() {
        return Collections.emptyList();
    }

    public static class Result {
    }
}
