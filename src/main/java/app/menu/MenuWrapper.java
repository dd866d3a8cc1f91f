package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import p.h_2;

import v1.b_2;
import v1.c;

/** Caches one wrapper per support menu item and support sub menu. */
public abstract class MenuWrapper {
    public final Context context;
    public h_2<c, SubMenu> subMenuWrappers;
    public h_2<b_2, MenuItem> menuItemWrappers;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem object) {
        if (object instanceof b_2 supportItem) {
            h_2<b_2, MenuItem> wrappers = this.menuItemWrappers;
            if (wrappers == null) {
                this.menuItemWrappers = new h_2();
                object = null;
            } else {
                object = wrappers.getOrDefault(supportItem, null);
            }
            if (object == null) {
                object = new MenuItemWrapper(this.context, supportItem);
                this.menuItemWrappers.put(supportItem, (MenuItem) object);
            }
            return (MenuItem) object;
        }
        return object;
    }

    public final SubMenu wrapSubMenu(SubMenu object) {
        if (object instanceof c) {
            SubMenu subMenu;
            c supportSubMenu = (c) object;
            h_2<c, SubMenu> wrappers = this.subMenuWrappers;
            if (wrappers == null) {
                this.subMenuWrappers = new h_2();
                subMenu = null;
            } else {
                subMenu = wrappers.getOrDefault(supportSubMenu, null);
            }
            if (subMenu == null) {
                subMenu = new SubMenuWrapper(this.context, supportSubMenu);
                this.subMenuWrappers.put(supportSubMenu, subMenu);
            }
            return subMenu;
        }
        return object;
    }
}
