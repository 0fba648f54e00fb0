// Stand-in for androidx.appcompat.view.ActionMode (obfuscated j.b_2): the support action mode that
// SupportActionModeWrapper (j.f) shows as a platform android.view.ActionMode.
package j;

import android.view.MenuInflater;
import android.view.View;

import k.l_2;

public abstract class b_2 {
    private Object tag;
    private boolean titleOptionalHint;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public void setTitleOptionalHint(boolean titleOptional) {
        this.titleOptionalHint = titleOptional;
    }

    public boolean getTitleOptionalHint() {
        return titleOptionalHint;
    }

    public boolean isTitleOptional() {
        return false;
    }

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    /**
     * Typed as the support menu here, whereas the library's ActionMode.getMenu returns a plain
     * Menu that its wrapper casts.
     */
    public abstract l_2 getMenu();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract View getCustomView();

    public abstract MenuInflater getMenuInflater();
}
