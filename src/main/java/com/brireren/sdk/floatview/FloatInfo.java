/*
 * Carries the menu entries from LoginImpl to FloatManager, which hands them to each new menu view.
 * The constructor keeps the given list itself instead of a copy.
 */
package com.brireren.sdk.floatview;

import java.util.List;

/**
 * 悬浮框信息
 */
public class FloatInfo {
    private List<FloatMenu> menuList;

    public FloatInfo(List<FloatMenu> menuList) {
        this.menuList = menuList;
    }

    public List<FloatMenu> getMenuList() {
        return menuList;
    }
}
