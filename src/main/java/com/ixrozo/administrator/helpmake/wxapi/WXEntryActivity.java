/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.ixrozo.administrator.helpmake.wxapi;

public class WXEntryActivity {}
