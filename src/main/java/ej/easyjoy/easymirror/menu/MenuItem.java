package ej.easyjoy.easymirror.menu;

/**
 * One row of the function menu: an icon and its name.
 */
public class MenuItem {
    public int iconId;
    public String name;
}
