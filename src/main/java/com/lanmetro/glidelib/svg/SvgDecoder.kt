/*
 * Wraps a parsed SVG document as a Glide resource; the requested width, height and options go
 * unused here.
 */
package com.lanmetro.glidelib.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/**
 * Parses an SVG document from a stream; rendering is left to [SvgToBitmapDrawableDecoder].
 */
class SvgDecoder : ResourceDecoder<InputStream, SVG> {
    /**
     * Accepts every stream without reading it, so data that is not SVG fails only in decode.
     */
    override fun handles(source: InputStream, options: Options): Boolean = true

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> {
        try {
            return SimpleResource(SVG.getFromInputStream(source))
        } catch (e: SVGParseException) {
            // IOException is the failure ResourceDecoder.decode declares; the parse error stays as
            // its cause.
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
