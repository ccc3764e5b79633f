package com.lanmetro.glidelib.heif

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import com.lanmetro.debugtools.DebugLog
import java.io.File
import java.io.FileOutputStream

object HeifDecodeUtil {
    private val HEIF_EXTENSIONS = setOf("heic", "heif")

    /** Tells a HEIF image by its file name. */
    @JvmStatic
    fun isHeif(fileName: String): Boolean = fileName.substringAfterLast('.', "").lowercase() in HEIF_EXTENSIONS

    /**
     * Decodes the image at [inputPath] and writes it as a JPEG to [outputPath], keeping its EXIF
     * data. Returns the output path, or "" when the image can't be decoded or written.
     */
    @JvmStatic
    fun decodeImageToFileWithExif(inputPath: String, outputPath: String, context: Context): String {
        return try {
            val bitmap = BitmapFactory.decodeFile(inputPath) ?: return ""
            val written = FileOutputStream(outputPath).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            bitmap.recycle()
            if (!written) {
                File(outputPath).delete()
                return ""
            }
            copyExifData(File(inputPath), File(outputPath))
            outputPath
        } catch (e: Exception) {
            DebugLog.log(e)
            File(outputPath).delete()
            ""
        }
    }

    /** Copies the EXIF tags of [source] into [target] (the pixels' size tags excepted). */
    @JvmStatic
    fun copyExifData(source: File, target: File) {
        try {
            val from = ExifInterface(source.absolutePath)
            val to = ExifInterface(target.absolutePath)
            for (field in ExifInterface::class.java.fields) {
                if (!field.name.startsWith("TAG_") || field.type != String::class.java) continue
                val tag = field.get(null) as String
                if (tag == ExifInterface.TAG_IMAGE_WIDTH || tag == ExifInterface.TAG_IMAGE_LENGTH) continue
                from.getAttribute(tag)?.let { to.setAttribute(tag, it) }
            }
            to.saveAttributes()
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }
}
