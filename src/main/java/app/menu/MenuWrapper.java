/*
 * Turns support-library menu items and sub menus into platform MenuItem and SubMenu wrappers. Each
 * wrapper is built once and cached, so later calls for the same support object return the same
 * wrapper. Objects that are not support types pass through unchanged, and subclasses share the
 * context and both caches.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;

import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

/** Caches one wrapper per support menu item and support sub menu. */
public abstract class MenuWrapper {
    public final Context context;
    /**
     * Both caches stay null until the first support object of their kind is wrapped.
     */
    public SimpleArrayMap<SupportSubMenu, SubMenu> subMenuWrappers;
    public SimpleArrayMap<SupportMenuItem, MenuItem> menuItemWrappers;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem object) {
        if (object instanceof SupportMenuItem supportItem) {
            SimpleArrayMap<SupportMenuItem, MenuItem> wrappers = this.menuItemWrappers;
            // Creating the map here leaves nothing to look up, so the wrapper is built straight
            // away below.
            if (wrappers == null) {
                this.menuItemWrappers = new SimpleArrayMap<>();
                object = null;
            } else {
                object = wrappers.getOrDefault(supportItem, null);
            }
            if (object == null) {
                object = new MenuItemWrapperICS(this.context, supportItem);
                this.menuItemWrappers.put(supportItem, (MenuItem) object);
            }
            return (MenuItem) object;
        }
        return object;
    }

    public final SubMenu wrapSubMenu(SubMenu object) {
        if (object instanceof SupportSubMenu supportSubMenu) {
            SubMenu subMenu;
            SimpleArrayMap<SupportSubMenu, SubMenu> wrappers = this.subMenuWrappers;
            if (wrappers == null) {
                this.subMenuWrappers = new SimpleArrayMap<>();
                subMenu = null;
            } else {
                subMenu = wrappers.getOrDefault(supportSubMenu, null);
            }
            // Same cache-or-create step as for items, with SubMenuWrapper as the wrapper type.
            if (subMenu == null) {
                subMenu = new SubMenuWrapper(this.context, supportSubMenu);
                this.subMenuWrappers.put(supportSubMenu, subMenu);
            }
            return subMenu;
        }
        return object;
    }
}
