package com.ixrozo.administrator.helpmake;

/** Where the plan's read and share tasks lead: the news screen. */
public class Main2Activity extends MainActivity {
}
