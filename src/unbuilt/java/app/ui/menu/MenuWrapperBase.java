/*
 * Keeps a lazily created map from each SupportMenuItem to its MenuItemWrapper, so wrapping the
 * same item again returns the same wrapper until its entry is removed or cleared. The two remove
 * methods drop cached wrappers by group or by id, clearWrappers empties both maps, and sub-menus
 * pass through unchanged.
 */
package app.ui.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import collection.SimpleArrayMap;

import menusupport.SupportMenuItem;

abstract class MenuWrapperBase {
    final Context context;
    private SimpleArrayMap menuItemWrappers;
    private SimpleArrayMap subMenuWrappers;

    MenuWrapperBase(Context context) {
        this.context = context;
    }

    /**
     * Items that are not a SupportMenuItem come back unchanged; for a support item the cached
     * wrapper is reused, and a new one is built and stored only when the cache has none.
     */
    final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem support = (SupportMenuItem) menuItem;
            // The map is created on first use, which is why every other method checks it for null.
            if (menuItemWrappers == null) {
                menuItemWrappers = new SimpleArrayMap();
            }

            MenuItem wrappedItem = (MenuItem) menuItemWrappers.get(support);
            if (wrappedItem == null) {
                wrappedItem = new MenuItemWrapper(context, support);
                menuItemWrappers.put(support, wrappedItem);
            }

            return wrappedItem;
        } else {
            return menuItem;
        }
    }

    final SubMenu wrapSubMenu(SubMenu subMenu) {
        return subMenu;
    }

    final void clearWrappers() {
        if (menuItemWrappers != null) {
            menuItemWrappers.clear();
        }
        if (subMenuWrappers != null) {
            subMenuWrappers.clear();
        }
    }

    final void removeItemsByGroup(int groupId) {
        if (menuItemWrappers != null) {
            for (int i = 0; i < menuItemWrappers.size(); i++) {
                // wrapMenuItem puts every key as a SupportMenuItem, so this cast holds.
                SupportMenuItem support = (SupportMenuItem) menuItemWrappers.keyAt(i);
                if (support.getGroupId() == groupId) {
                    menuItemWrappers.removeAt(i);
                    // Stepping i back after removeAt stops the next entry, which has shifted into
                    // slot i, from being skipped. For example, with matches at 0 and 1: remove 0,
                    // i goes to -1 and then 0, and the former slot 1 is checked.
                    i--;
                }
            }
        }
    }

    final void removeItemById(int id) {
        if (menuItemWrappers != null) {
            for (int i = 0; i < menuItemWrappers.size(); i++) {
                SupportMenuItem support = (SupportMenuItem) menuItemWrappers.keyAt(i);
                if (support.getItemId() == id) {
                    menuItemWrappers.removeAt(i);
                    // Only the first entry with this id is removed, because the loop stops there.
                    break;
                }
            }
        }
    }
}
