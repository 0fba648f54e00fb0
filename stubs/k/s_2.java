// Stand-in for androidx.appcompat.view.menu.MenuItemWrapperICS (obfuscated k.s_2): shows a support menu item
// (J.a_2, field b) as a platform MenuItem; a is the context. Every call hands on to b; setters return this
// wrapper, and the click / expand listeners are told about the wrapper, not the wrapped item.
package k;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class s_2 implements MenuItem {
    public final Context a;
    public final J.a_2 b;

    public s_2(Context context, J.a_2 item) {
        if (item == null) {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.a = context;
        this.b = item;
    }

    @Override
    public int getItemId() {

        return b.getItemId();
    }

    @Override
    public int getGroupId() {

        return b.getGroupId();
    }

    @Override
    public int getOrder() {

        return b.getOrder();
    }

    @Override
    public MenuItem setTitle(CharSequence title) {

        b.setTitle(title);
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {

        b.setTitle(title);
        return this;
    }

    @Override
    public CharSequence getTitle() {

        return b.getTitle();
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {

        b.setTitleCondensed(title);
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {

        return b.getTitleCondensed();
    }

    @Override
    public MenuItem setIcon(Drawable icon) {

        b.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {

        b.setIcon(iconRes);
        return this;
    }

    @Override
    public Drawable getIcon() {

        return b.getIcon();
    }

    @Override
    public MenuItem setIconTintList(ColorStateList tint) {

        b.setIconTintList(tint);
        return this;
    }

    @Override
    public ColorStateList getIconTintList() {

        return b.getIconTintList();
    }

    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode tintMode) {

        b.setIconTintMode(tintMode);
        return this;
    }

    @Override
    public PorterDuff.Mode getIconTintMode() {

        return b.getIconTintMode();
    }

    @Override
    public MenuItem setIntent(Intent intent) {

        b.setIntent(intent);
        return this;
    }

    @Override
    public Intent getIntent() {

        return b.getIntent();
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {

        b.setShortcut(numericChar, alphaChar);
        return this;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar, int numericModifiers, int alphaModifiers) {

        b.setShortcut(numericChar, alphaChar, numericModifiers, alphaModifiers);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {

        b.setNumericShortcut(numericChar);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar, int numericModifiers) {

        b.setNumericShortcut(numericChar, numericModifiers);
        return this;
    }

    @Override
    public char getNumericShortcut() {

        return b.getNumericShortcut();
    }

    @Override
    public int getNumericModifiers() {

        return b.getNumericModifiers();
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {

        b.setAlphabeticShortcut(alphaChar);
        return this;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar, int alphaModifiers) {

        b.setAlphabeticShortcut(alphaChar, alphaModifiers);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {

        return b.getAlphabeticShortcut();
    }

    @Override
    public int getAlphabeticModifiers() {

        return b.getAlphabeticModifiers();
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {

        b.setCheckable(checkable);
        return this;
    }

    @Override
    public boolean isCheckable() {

        return b.isCheckable();
    }

    @Override
    public MenuItem setChecked(boolean checked) {

        b.setChecked(checked);
        return this;
    }

    @Override
    public boolean isChecked() {

        return b.isChecked();
    }

    @Override
    public MenuItem setVisible(boolean visible) {

        b.setVisible(visible);
        return this;
    }

    @Override
    public boolean isVisible() {

        return b.isVisible();
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {

        b.setEnabled(enabled);
        return this;
    }

    @Override
    public boolean isEnabled() {

        return b.isEnabled();
    }

    @Override
    public boolean hasSubMenu() {

        return b.hasSubMenu();
    }

    @Override
    public SubMenu getSubMenu() {

        return b.getSubMenu();
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {

        return b.getMenuInfo();
    }

    @Override
    public void setShowAsAction(int actionEnum) {

        b.setShowAsAction(actionEnum);
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {

        b.setShowAsActionFlags(actionEnum);
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {

        // The view goes to the wrapped item as it is; MenuItemWrapperICS first wraps a
        // CollapsibleActionView so the support item can drive its expand and collapse.
        b.setActionView(view);
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {

        // The inflated view is left as it is; the library reads it back after inflating and
        // rewraps it when it is a CollapsibleActionView.
        b.setActionView(resId);
        return this;
    }

    @Override
    public View getActionView() {

        // Returns whatever the wrapped item holds; the library unwraps its collapsible wrapper
        // here and hands back the original view.
        return b.getActionView();
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {

        // The platform provider is handed straight to the wrapped item; MenuItemWrapperICS wraps
        // it as a support ActionProvider and sets that instead.
        b.setActionProvider(actionProvider);
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {

        // Returns the wrapped item's provider directly; the library unwraps its provider wrapper
        // and returns null for any other provider.
        return b.getActionProvider();
    }

    @Override
    public boolean expandActionView() {

        return b.expandActionView();
    }

    @Override
    public boolean collapseActionView() {

        return b.collapseActionView();
    }

    @Override
    public boolean isActionViewExpanded() {

        return b.isActionViewExpanded();
    }

    @Override
    public MenuItem setContentDescription(CharSequence contentDescription) {

        b.setContentDescription(contentDescription);
        return this;
    }

    @Override
    public CharSequence getContentDescription() {

        return b.getContentDescription();
    }

    @Override
    public MenuItem setTooltipText(CharSequence tooltipText) {

        b.setTooltipText(tooltipText);
        return this;
    }

    @Override
    public CharSequence getTooltipText() {

        return b.getTooltipText();
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        b.setOnMenuItemClickListener(listener == null ? null : item -> listener.onMenuItemClick(this));
        return this;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        b.setOnActionExpandListener(listener == null ? null : new OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return listener.onMenuItemActionExpand(s_2.this);
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return listener.onMenuItemActionCollapse(s_2.this);
            }
        });
        return this;
    }
}
