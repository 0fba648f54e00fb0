// Stand-in for androidx.appcompat.view.SupportActionModeWrapper (obfuscated j.f): shows a support action mode
// (field b) as a platform android.view.ActionMode; a is the context. Every call hands on to b; the menu is
// wrapped as a platform Menu (k.A_2).
package j;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import k.A_2;

public class f extends ActionMode {
    public final Context a;
    public final b_2 b;

    public f(Context context, b_2 supportActionMode) {
        this.a = context;
        this.b = supportActionMode;
    }

    @Override
    public Object getTag() {
        return b.getTag();
    }

    @Override
    public void setTag(Object tag) {
        b.setTag(tag);
    }

    @Override
    public void setTitle(CharSequence title) {
        b.setTitle(title);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        b.setSubtitle(subtitle);
    }

    @Override
    public void invalidate() {
        b.invalidate();
    }

    @Override
    public void finish() {
        b.finish();
    }

    @Override
    public Menu getMenu() {
        return new A_2(a, b.getMenu());
    }

    @Override
    public CharSequence getTitle() {
        return b.getTitle();
    }

    @Override
    public void setTitle(int resId) {
        b.setTitle(resId);
    }

    @Override
    public CharSequence getSubtitle() {
        return b.getSubtitle();
    }

    @Override
    public void setSubtitle(int resId) {
        b.setSubtitle(resId);
    }

    @Override
    public View getCustomView() {
        return b.getCustomView();
    }

    @Override
    public void setCustomView(View view) {
        b.setCustomView(view);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return b.getMenuInflater();
    }

    @Override
    public boolean getTitleOptionalHint() {
        return b.getTitleOptionalHint();
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        b.setTitleOptionalHint(titleOptional);
    }

    @Override
    public boolean isTitleOptional() {
        return b.isTitleOptional();
    }
}
