/*
 * Registers no custom Glide components; registerComponents leaves the registry exactly as Glide
 * configured it for this library.
 */
package com.lanmetro.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

public class QBU_GlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }

}
