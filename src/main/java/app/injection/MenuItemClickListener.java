/*
 * Click listener for one menu item. It checks that its fields and the clicked item are non-null,
 * then switches on the stored item's id rather than the clicked one. No case exists, so every
 * click returns false and stays unhandled.
 */
package app.injection;

import android.view.MenuItem;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final MenuItem menuItem;

    public final NavigationController navigationController;

    public MenuItemClickListener(NavigationController navigationController, MenuItem menuItem) {
        this.navigationController = navigationController;
        this.menuItem = menuItem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intrinsics.checkNotNullParameter(this.navigationController, "this$0");
        Intrinsics.checkNotNullParameter(this.menuItem, "$item");
        Intrinsics.checkNotNullParameter(item, "it");
        switch (this.menuItem.getItemId()) {
            default:
                return false;
        }
    }

}
