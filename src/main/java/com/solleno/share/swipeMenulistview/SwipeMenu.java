package com.solleno.share.swipeMenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按加入顺序排列的菜单项
 */
public class SwipeMenu {

	private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}
}
