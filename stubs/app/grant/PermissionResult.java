// Stand-in for RxPermissions' com.tbruyelle.rxpermissions3.Permission: one permission's answer (or several
// combined: granted when all are, shouldShowRationale when any may still be explained).
package app.grant;

import java.util.List;

public class PermissionResult {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    /** Permission(List<Permission>): the combined answer. */
    public PermissionResult(List<PermissionResult> results) {
        StringBuilder names = new StringBuilder();
        boolean all = true;
        boolean any = false;
        for (PermissionResult r : results) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(r.name);
            all &= r.granted;
            any |= r.shouldShowRationale;
        }
        this.name = names.toString();
        this.granted = all;
        this.shouldShowRationale = any;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted + ", shouldShowRationale=" + shouldShowRationale + "}";
    }
}
