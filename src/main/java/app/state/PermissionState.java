package app.state;

/**
 * The outcome of a permission request as the screens observe it: every requested permission was
 * granted, or at least one was refused.
 */
public enum PermissionState {
    GRANTED,
    DENIED
}
