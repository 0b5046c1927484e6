/*
 * Callback receiving the MenuSection the user clicked.
 */
package com.veldatia.forcemanager.ui.widget.menu;

public interface MenuDashBoardListener {
    void onClick(MenuSection menuSection);
}
