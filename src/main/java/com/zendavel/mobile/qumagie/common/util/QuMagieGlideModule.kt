/*
 * Configures the app-wide Glide instance. registerComponents routes GlideUrl loads through an
 * OkHttp client built by GlideOkHttpClient, and it adds loaders and decoders for SVG, device icon
 * data and embedded image files. applyOptions sets the executors, the memory and disk caches and
 * the default encoding. The disk cache size comes from the Settings value as parsed by
 * parseCacheLimitToBytes, and all three executors share the same thread count.
 */
package com.zendavel.mobile.qumagie.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.caverock.androidsvg.SVG
import com.zendavel.deviceicon.imp.IconData
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.glidelib.embedded.EmbeddedImageFileLoader
import com.lanmetro.glidelib.svg.DeviceIconGetIconDataLoader
import com.lanmetro.glidelib.svg.DeviceIconModelNameWrapper
import com.lanmetro.glidelib.svg.IconDataPassThroughLoader
import com.lanmetro.glidelib.svg.IconDataResourceDecoder
import com.lanmetro.glidelib.svg.SvgDecoder
import com.lanmetro.glidelib.svg.SvgModelLoader
import com.lanmetro.glidelib.svg.SvgToBitmapDrawableDecoder
import java.io.File
import java.io.InputStream

@GlideModule
class QuMagieGlideModule :
    AppGlideModule() {

    @SuppressLint("CheckResult")
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // One client is created per registration and is shared by every GlideUrl request through
        // the factory.
        val unsafeClient = GlideOkHttpClient.getUnsafeOkHttpClient(context)
        // Register GlideUrl loading through the OkHttp client
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            CustomOkHttpUrlLoader.Factory(unsafeClient)
        )
        // ---- Custom Decoder ----
        registry.append(InputStream::class.java, SVG::class.java, SvgDecoder())
        // Together with the next loader and the decoder below, this lets a device icon be
        // requested either as IconData or as a model name wrapper, and both paths end as a
        // BitmapDrawable.
        registry.append(
            IconData::class.java,
            IconData::class.java,
            IconDataPassThroughLoader.Factory()
        )// Pass through IconData
        registry.append(
            DeviceIconModelNameWrapper::class.java,
            IconData::class.java,
            DeviceIconGetIconDataLoader.Factory()
        )// Resolve IconData from a device model name
        registry.append(
            IconData::class.java,
            BitmapDrawable::class.java,
            IconDataResourceDecoder()
        )// Convert IconData to BitmapDrawable
        // The SVG pass-through loader lets an already parsed SVG act as a model, which the next
        // decoder renders into a BitmapDrawable.
        registry.append(
            SVG::class.java,
            SVG::class.java,
            SvgModelLoader.Factory()
        )// Pass through Svg
        registry.append(
            SVG::class.java,
            BitmapDrawable::class.java,
            SvgToBitmapDrawableDecoder()
        )// Convert Svg to BitmapDrawable

        // Lets a File model be read as an InputStream through the embedded image loader.
        registry.append(
            File::class.java,
            InputStream::class.java,
            EmbeddedImageFileLoader.Factory()
        )
    }
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)

        // A null setting falls back to 1GB, and parseCacheLimitToBytes also turns any unrecognised
        // string into 1GB.
        val diskCacheValue = Settings().glideDiskCacheValue ?: "1GB"

        val cacheSize: Long = parseCacheLimitToBytes(diskCacheValue)

        builder.setSourceExecutor(
            GlideExecutor.newSourceBuilder()
                .setThreadCount(SOURCE_EXECUTOR_THREAD_COUNT)
                .setName(FIFO_SOURCE_EXECUTOR_NAME)
                .setUncaughtThrowableStrategy(GlideExecutor.UncaughtThrowableStrategy.DEFAULT).build()
        )

        builder.setDiskCacheExecutor(
            GlideExecutor.newDiskCacheBuilder().setThreadCount(SOURCE_EXECUTOR_THREAD_COUNT)
                .setName(FIFO_DISK_CACHE_EXECUTOR_NAME)
                .setUncaughtThrowableStrategy(GlideExecutor.UncaughtThrowableStrategy.DEFAULT).build()
        )
        builder.setAnimationExecutor(
            GlideExecutor.newAnimationBuilder().setThreadCount(SOURCE_EXECUTOR_THREAD_COUNT)
                .setName(FIFO_Animation_EXECUTOR_NAME)
                .setUncaughtThrowableStrategy(GlideExecutor.UncaughtThrowableStrategy.DEFAULT).build()
        )
        // The memory cache is fixed at 100 * 1024 * 1024 = 104,857,600 bytes, independent of the
        // disk cache setting.
        builder.setMemoryCache(
            LruResourceCache((100 * 1024*1024).toLong())
        )
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, cacheSize ))
        // Resources written to the disk cache default to WEBP at quality 50; individual requests
        // can override these default options.
        builder.setDefaultRequestOptions(
            RequestOptions().encodeFormat(Bitmap.CompressFormat.WEBP)
                .skipMemoryCache(false).encodeQuality(50) );
    }

    companion object {
        const val SOURCE_EXECUTOR_THREAD_COUNT = 4
        private const val FIFO_SOURCE_EXECUTOR_NAME = "source"
        private const val FIFO_DISK_CACHE_EXECUTOR_NAME = "cache"
        private const val FIFO_Animation_EXECUTOR_NAME = "animation"

        /**
         * Maps the exact strings 250MB, 2GB and 3GB to bytes; for example, 2GB gives 2 * 1024^3 =
         * 2,147,483,648. The Long operand makes the final multiplication use Long arithmetic, so
         * the Int range is not exceeded. Any other input yields 1GB.
         */
        fun parseCacheLimitToBytes(limit: String) : Long{
            return when (limit){
                "250MB" ->
                    250 * 1024 * 1024L
                "2GB" ->
                    2 * 1024 * 1024 * 1024L
                "3GB" ->
                    3 * 1024 * 1024 * 1024L
                else -> 1 * 1024 * 1024 * 1024L // 1GB
            }
        }
    }

}
