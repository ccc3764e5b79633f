/*
 * Glide decoder that returns the SVG it is given unchanged inside a SimpleResource, ignoring the
 * requested size and options, and it accepts every SVG.
 */
package com.lanmetro.glidelib.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG

class SvgPassThroughDecoder : ResourceDecoder<SVG, SVG> {

    override fun decode(source: SVG, width: Int, height: Int, options: Options): Resource<SVG> {
        return SimpleResource(source)
    }

    override fun handles(source: SVG, options: Options): Boolean {
        return true
    }
}
