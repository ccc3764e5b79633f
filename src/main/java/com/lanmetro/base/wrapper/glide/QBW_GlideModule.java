/*
 * Glide library module whose registerComponents adds nothing to the registry.
 */
package com.lanmetro.base.wrapper.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

public class QBW_GlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry){
    }
}
