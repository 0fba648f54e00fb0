// Stand-in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat (obfuscated
// Q.d_2): an accessibility action id, with an optional label, as the platform AccessibilityAction.
package Q;

import android.view.accessibility.AccessibilityNodeInfo;

public class d_2 {
    public final int actionId;
    public final CharSequence label;

    public d_2(int actionId) {
        this(actionId, null);
    }

    public d_2(int actionId, CharSequence label) {
        this.actionId = actionId;
        this.label = label;
    }

    public int getId() {
        return actionId;
    }

    public AccessibilityNodeInfo.AccessibilityAction toPlatform() {
        return new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
    }
}
