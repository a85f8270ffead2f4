/*
 * Immutable holder for one grid tile, read by RecyclerExampleAdapter: the name is shown as text,
 * and background and icon are drawable resource ids set on the tile's views.
 */
package com.ralrito.allinone.model;

/**
 * One app of the home grid: its name, tile background, shown flag and icon.
 */
public class SocialListBean {
    private final String name;
    private final int background;
    private final boolean show;
    private final int icon;

    public SocialListBean(String name, int background, boolean show, int icon) {
        this.name = name;
        this.background = background;
        this.show = show;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getBackground() {
        return background;
    }

    public int getIcon() {
        return icon;
    }
}
