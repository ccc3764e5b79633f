/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.bumptech.glide.annotation.compiler;

public class GlideIndexer_GlideModule_com_lanmetro_base_wrapper_glide_QBW_GlideModule  {
}
