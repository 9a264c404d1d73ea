/*
 * Marks the app-wide Glide module so that Glide generates its API from annotations.
 */
package com.ixrozo.administrator.helpmake.utils.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class CustomGlideModule extends AppGlideModule {
}
