/*
 * Registers CustomGlideExtension with Glide's annotation processor so its generated API includes
 * it.
 */
package com.bumptech.glide.annotation.compiler;

@Index(extensions = "com.ixrozo.administrator.helpmake.utils.glide.CustomGlideExtension")
public class GlideIndexer_GlideExtension_com_ixrozo_administrator_helpmake_utils_glide_CustomGlideExtension {
}
