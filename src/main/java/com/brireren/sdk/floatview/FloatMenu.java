/*
 * One menu entry: type is also the label shown, and img names the entry's icon resource.
 */
package com.brireren.sdk.floatview;

/**
 * 悬浮菜单项
 */
public class FloatMenu {
    private String type;//类型，同时是显示的文字
    private String img;//图标资源名

    public FloatMenu(String type, String img) {
        this.type = type;
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public String getImg() {
        return img;
    }
}
