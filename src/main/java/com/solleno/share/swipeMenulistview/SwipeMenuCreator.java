/*
 * Callback contract: an implementation fills the given SwipeMenu in create.
 */
package com.solleno.share.swipeMenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
