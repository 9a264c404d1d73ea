package com.ixrozo.administrator.helpmake.utils.leftdelete;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a SwipeMenuCreator puts into one row's menu, shown from left to right.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
