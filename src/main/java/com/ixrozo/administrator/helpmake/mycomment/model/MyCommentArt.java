/*
 * Empty model type, passed to the comment view's onSuccessArt callback.
 */
package com.ixrozo.administrator.helpmake.mycomment.model;

public class MyCommentArt {
}
