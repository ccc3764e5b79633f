/*
 * Lets Glide load the picture embedded in a local media file, such as album art, as an
 * InputStream. The Factory builds the loader. The loader keys each request by the File and hands
 * it to a fetcher. The fetcher reads the embedded bytes with MediaMetadataRetriever and reports
 * them through Glide's callback. handles accepts only files that exist when Glide asks, and
 * loadData checks existence again when the fetch runs.
 */
package com.lanmetro.glidelib.embedded

import android.media.MediaMetadataRetriever
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

class EmbeddedImageFileLoader : ModelLoader<File,InputStream> {
    class EmbeddedImageFileFetcher(private val model: File) : DataFetcher<InputStream> {
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            // A missing file calls neither callback, so the
            // request gets no data and no failure from this fetcher.
            if (model.exists()) {
               // A new retriever is made for each load, and the finally block releases it whether
               // reading succeeds, finds no picture or throws.
               val mediaMetadataRetriever = MediaMetadataRetriever()
                try{
                    mediaMetadataRetriever.setDataSource(model.path)
                    val pictureBytes = mediaMetadataRetriever.embeddedPicture
                    // A null result means the file has no embedded picture, and it is reported as
                    // a load failure rather than as an empty stream.
                    pictureBytes?.let{
                        callback.onDataReady(ByteArrayInputStream(it))
                    } ?: callback.onLoadFailed(Exception("No embedded picture in ${model.path}"))
                }catch(ex : Exception){
                    callback.onLoadFailed(ex)
                }finally{
                    mediaMetadataRetriever.release()
                }
            }
        }
        override fun cleanup(){

        }
        override fun cancel() {
        }
        override fun getDataClass(): Class<InputStream> {
            return InputStream::class.java
        }
        override fun getDataSource(): DataSource {
            return DataSource.REMOTE
        }
    }
    override fun buildLoadData(
        model: File,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>{
        // File equality is by path, so requests for the same path share this key even if the
        // file's content changes.
        val key: Key = ObjectKey(model)
        val fetcher: DataFetcher<InputStream> = EmbeddedImageFileFetcher(model)
        return ModelLoader.LoadData<InputStream>(key, fetcher)
    }
    override fun handles(model: File): Boolean {
        return model.exists()
    }

    class Factory : ModelLoaderFactory<File, InputStream>{
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<File, InputStream> {
            return EmbeddedImageFileLoader()
        }
        override fun teardown() {
        }

    }

}
