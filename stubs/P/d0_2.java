// Stand-in for androidx.core.view.ViewCompat (obfuscated P.d0_2) with the members the app's copies call:
// a = sViewPropertyAnimatorMap; l(actionId, view) = removeActionWithId and i(changeType, view) =
// notifyViewAccessibilityStateChangedIfNeeded (together removeAccessibilityAction); m(view, action, label,
// command) = replaceAccessibilityAction (command: a Q.t_2, run when the action is performed); k(view, payload) =
// performReceiveContent (the content not consumed, or null).
package P;

import android.content.ClipData;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import Q.d_2;
import Q.t_2;

public final class d0_2 {
    public static WeakHashMap<View, Object> a = null;
    private static final WeakHashMap<View, List<Object[]>> actions = new WeakHashMap<>();

    private d0_2() {
    }

    /** Removes the accessibility action with actionId that m added to view. */
    public static void l(int actionId, View view) {
        List<Object[]> list = actions.get(view);
        if (list == null) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (((d_2) list.get(i)[0]).actionId == actionId) {
                list.remove(i);
            }
        }
    }

    /** Tells accessibility services that view's state changed (only while accessibility is on). */
    public static void i(int changeType, View view) {
        AccessibilityManager am = (AccessibilityManager) view.getContext().getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
        if (am == null || !am.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain();
        event.setEventType(view.getParent() == null ? AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
                : AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setContentChangeTypes(changeType);
        view.sendAccessibilityEventUnchecked(event);
    }

    /** Adds (or replaces) the action on view; command (a Q.t_2) runs when it is performed. */
    public static void m(View view, d_2 action, CharSequence label, Object command) {
        l(action.actionId, view);
        List<Object[]> list = actions.get(view);
        if (list == null) {
            list = new ArrayList<>();
            actions.put(view, list);
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    List<Object[]> l = actions.get(host);
                    if (l != null) {
                        for (Object[] e : l) {
                            d_2 act = (d_2) e[0];
                            info.addAction(new AccessibilityNodeInfo.AccessibilityAction(act.actionId, (CharSequence) e[1]));
                        }
                    }
                }

                @Override
                public boolean performAccessibilityAction(View host, int id, Bundle args) {
                    List<Object[]> l = actions.get(host);
                    if (l != null) {
                        for (Object[] e : l) {
                            if (((d_2) e[0]).actionId == id && e[2] instanceof t_2) {
                                return ((t_2) e[2]).f(host);
                            }
                        }
                    }
                    return super.performAccessibilityAction(host, id, args);
                }
            });
        }
        list.add(new Object[]{action, label != null ? label : action.label, command});
        i(0, view);
    }

    /** Offers payload to view; returns what it did not consume (null when all was taken). */
    public static Object k(View view, h_2 payload) {
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            ContentInfo remaining = view.performReceiveContent(payload.toContentInfo());
            return remaining == null ? null : new h_2(remaining);
        }
        if (view instanceof TextView && payload.clip != null && payload.clip.getItemCount() > 0) {
            TextView tv = (TextView) view;
            StringBuilder sb = new StringBuilder();
            for (int n = 0; n < payload.clip.getItemCount(); n++) {
                ClipData.Item item = payload.clip.getItemAt(n);
                CharSequence text = item.coerceToText(view.getContext());
                if (text != null) {
                    sb.append(text);
                }
            }
            if (sb.length() > 0 && tv.getEditableText() != null) {
                int start = Math.max(0, tv.getSelectionStart());
                int end = Math.max(start, tv.getSelectionEnd());
                tv.getEditableText().replace(start, end, sb);
                return null;
            }
        }
        return payload;
    }
}
