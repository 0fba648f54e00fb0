package app.settings;

/**
 * The value a click or checked-change stream emits for each event (the app's kotlin.Unit); the
 * handlers only cast to it.
 */
public final class CheckSettings {
    public static final CheckSettings INSTANCE = new CheckSettings();

    private CheckSettings() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
