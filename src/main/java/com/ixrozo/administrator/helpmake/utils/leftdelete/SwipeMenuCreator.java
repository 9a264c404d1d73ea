/*
 * Callback contract for filling in a given SwipeMenu through create.
 */
package com.ixrozo.administrator.helpmake.utils.leftdelete;

public interface SwipeMenuCreator {

    public void create(SwipeMenu menu);

}
