/*
 * Crops, rotates and flips a full-size image for the editor screen, writes the result to the crop
 * URI, carries the original metadata across and queues the file for upload. The source is either a
 * local file or a cache file that downloadImage fills; createUriForOriginSize names that file by
 * MIME type, so the download and the decode use the same file. The crop methods scale the
 * on-screen rect with computeSafeCropBounds and store the output size in mNewImgWidth and
 * mNewImgHeight. copyExifToNewPhoto and writeMetadata later read those sizes. mCropImageUri,
 * mCropImagePath and mCropImageWidth must be set before a crop starts. Failures are reported to
 * the screen through the Event LiveData fields.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.icafe4j.image.meta.Metadata
import com.icafe4j.image.meta.MetadataType
import com.icafe4j.image.meta.exif.Exif
import com.icafe4j.image.meta.iptc.IPTC
import com.icafe4j.image.meta.iptc.IPTCApplicationTag
import com.icafe4j.image.meta.iptc.IPTCDataSet
import com.icafe4j.image.meta.iptc.IPTCEnvelopeTag
import com.icafe4j.image.meta.iptc.IPTCRecord
import com.icafe4j.image.meta.jpeg.JpegExif
import com.icafe4j.image.meta.jpeg.JpegXMP
import com.icafe4j.image.tiff.FieldType
import com.icafe4j.image.tiff.TiffTag
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.component.FileItem
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.controller.FileUploadController
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.service.TransferTaskParam
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.LocalAlbumUploadTask
import com.zendavel.mobile.qumagie.transferstatus.PhotoUtils
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.glidelib.heif.HeifDecodeUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import pl.droidsonroids.gif.GifDrawable

class ImageEditorViewModel: ViewModel() {
  /**
   * Application context, so holding it in the view model does not keep an activity alive.
   */
  val mContext = QuMagieApp.instance.applicationContext
  val TAG = "ImageEditorViewModel"
  /**
   * Progress events; every failure path in the crop methods posts false here before showing the
   * error toast.
   */
  val mProgress = MutableLiveData<Event<Boolean>>()
  val mToastMessage = MutableLiveData<Event<String>>()
  val mRefusalMessage = MutableLiveData<Event<String>>()
  val mFinishActivity = MutableLiveData<Event<Boolean>>()

  /**
   * Destination of the edited image. Both crop paths write here and then pass it to uploadImage.
   */
  var mCropImageUri: Uri? = null
  var mCropImagePath: String = ""
  /**
   * Width of the image as shown in the cropper. The crop rect is in this scale; 0 makes the scale
   * factor fall back to 1.
   */
  var mCropImageWidth: Int = 0
  var mCropImageHeight: Int = 0
  var mPageInfo: PSPageWrapperEntry? = null
  /**
   * Size of the last crop output. writeMetadata and copyExifToNewPhoto write these values into the
   * EXIF width and length fields.
   */
  var mNewImgWidth: Int = 0
  var mNewImgHeight: Int = 0
  /**
   * Folder under the cache directory for writeMetadata's temporary files; writeMetadata creates it
   * when it is missing.
   */
  var mAppCacheFolderPath = File(mContext.cacheDir, "QuMagie").path
  var mImageEdited = false

  /**
   * Current tool selection, starting from EditorToolState's defaults.
   */
  val editorToolState:MutableLiveData<EditorToolState> = MutableLiveData(EditorToolState())
  var mEditorToolbarVisible :MutableLiveData<Boolean> = MutableLiveData(true)

  /**
   * Maps a MIME string to one fixed cache file, so repeated calls give the same URI. For example,
   * "image/png" gives cropped.png, "image/gif" gives cropped.gif, and null or any other type gives
   * cropped.jpg.
   */
  fun createUriForOriginSize(mime:String?) : Uri{
    val file = File(mContext.cacheDir, when{
      mime?.contains("png", ignoreCase = true) == true -> "cropped.png"
      mime?.contains("gif", ignoreCase = true) == true -> "cropped.gif"
      else -> "cropped.jpg"
    })
    return  Uri.fromFile(file)
  }

  /**
   * Runs on the application scope rather than viewModelScope, so the work continues after the view
   * model is cleared. The helper receives this view model and uses its fields.
   */
  fun saveCroppedOriginSizeBitmap(context: Context, rect: Rect?, degree: Int?, isFlippedHorizontally: Boolean, isFlippedVertically: Boolean, mediaEntry: QCL_MediaEntry?, pageInfo:PSPageWrapperEntry?, cropAspectRatio:Int = 0) {
    QuMagieApp.appScope.launch(Dispatchers.IO) {
      ImageEditorViewModelSaveCroppedOriginSizeBitmap(mediaEntry, this@ImageEditorViewModel, pageInfo, degree, isFlippedVertically, isFlippedHorizontally, context, rect, cropAspectRatio).execute()
    }
  }

  private fun refinePath(folderPath: String): String {
    return if(folderPath.startsWith("/storage/emulated/0/")) {
      folderPath.substringAfter("/storage/emulated/0/", folderPath)
    } else {
      ""
    }
  }

  /**
   * Runs on the caller's thread. It decodes the source, crops and transforms it, compresses it
   * into mCropImageUri, then starts the upload. When rect is null the whole bitmap is written
   * unchanged and mNewImgWidth/Height keep their earlier values. Any exception, including a failed
   * require, is logged and shown as a toast, and no upload happens.
   */
  internal fun cropNonGifThenUpload(
      context: Context,
      mediaEntry: QCL_MediaEntry?,
      rect: Rect?,
      matrix: Matrix?,
      cropAspectRatio: Int
  ) {
    var openedStream: OutputStream? = null
    try {
      // The stream is also kept in openedStream, so the finally block still closes it when an
      // exception comes before the explicit close.
      val outputStream =
          mCropImageUri?.let { context.contentResolver.openOutputStream(it) } ?: null
      openedStream = outputStream
      // A local entry is decoded from its own path. A remote entry is decoded from the cache file
      // that downloadImage wrote for its MIME type.
      var croppedOriginSizeBitmap = if (mediaEntry?.isLocalFile() == true) {
          getLocalBitmap(mediaEntry.getPath() ?: "", mediaEntry.getMime())
      } else {
        getOriginSizeBitmapFromCache(mimeType = mediaEntry?.getMime())
      }

      rect?.let { originRect ->
        val width = croppedOriginSizeBitmap?.let { it.width } ?: 0
        val height = croppedOriginSizeBitmap?.let { it.height } ?: 0

        // Scale the crop rect from the crop image size to the decoded bitmap size.
        val factor = if (mCropImageWidth > 0) {
          width.toFloat() / mCropImageWidth
        } else {
          1.0f
        }
        // Example: crop image width 1000 and bitmap 4000 wide give factor 4, so rect (100, 50,
        // 600, 450) becomes x=400, y=200, width 2000, height 1600 before clamping to the bitmap.
        val safe = computeSafeCropBounds(
          rectLeft = originRect.left,
          rectTop = originRect.top,
          rectRight = originRect.right,
          rectBottom = originRect.bottom,
          factor = factor,
          bitmapWidth = width,
          bitmapHeight = height,
          isSquare = cropAspectRatio == AspectRatioAdapter.Companion.ASPECT_RATIO_PORTRAIT.SQUARE.index
        )
        // Throws IllegalArgumentException for an empty or negative area. The catch below turns it
        // into the error toast.
        require(safe.valid) {
          "Invalid crop bounds: $safe (bitmap=${width}x${height}, factor=$factor)"
        }
        // These are the sizes before the matrix is applied. They are replaced just below by the
        // real size of the transformed bitmap.
        mNewImgWidth = safe.width
        mNewImgHeight = safe.height
        // The matrix carries rotation and flip. With filter set to true the pixels are smoothed
        // when the matrix transforms them. The stored sizes are then set to the transformed size,
        // so a quarter turn swaps them.
        croppedOriginSizeBitmap = Bitmap.createBitmap(
          croppedOriginSizeBitmap!!,
          safe.x,
          safe.y,
          safe.width,
          safe.height,
          matrix,
          true)
        mNewImgWidth = croppedOriginSizeBitmap?.width ?: mNewImgWidth
        mNewImgHeight = croppedOriginSizeBitmap?.height ?: mNewImgHeight

      }

      outputStream?.apply {
        croppedOriginSizeBitmap?.apply {
          // A MIME type containing "png" is written losslessly as PNG. Every other type, including
          // WebP or HEIF sources, is re-encoded as JPEG at quality 100.
          val mimeType = when {
            mediaEntry?.getMime()?.contains("png", ignoreCase = true) == true ->
                Bitmap.CompressFormat.PNG
            else -> Bitmap.CompressFormat.JPEG
          }
          compress(mimeType, 100, outputStream)
        }
      }
      outputStream?.close()
      // The upload starts only after the stream is closed, so the whole file has been written
      // first.
      uploadImage(mediaEntry, mCropImageUri)
    } catch (e: Exception) {
        DebugLog.log(e.message)
        mProgress.postValue(Event(false))
        mToastMessage.postValue(Event(mContext.getString(R.string.an_error_has_occurred)))
    } finally {
      openedStream?.close()
    }
  }

  /**
   * Runs on viewModelScope with the IO dispatcher, so it is cancelled if the view model is
   * cleared. Frames are decoded and cropped, encoded to mCropImagePath, copied into mCropImageUri,
   * and then uploaded. Any failure posts progress false and an error toast.
   */
  internal fun cropGifThenUpload(
      context: Context,
      mediaEntry: QCL_MediaEntry?,
      rect: Rect?,
      matrix: Matrix?,
      cropAspectRatio: Int
  ) {
    viewModelScope.launch(Dispatchers.IO) {
      try {
        // first holds the cropped frames and second holds the per-frame delays, index for index.
        val bitmapsAndDelays = decodeGifToBitmap(rect, matrix)
        encodeBitmapToGif(bitmapsAndDelays.first, bitmapsAndDelays.second)
        // The encoder has just written the new GIF to mCropImagePath. That file is the source for
        // the copy into the destination URI.
        val gifPath = mCropImagePath
        writeGifToUri(mContext, mCropImageUri, File(gifPath))
        uploadImage(mediaEntry, mCropImageUri)
      } catch (ex: Exception) {
        DebugLog.log(ex.message)
        mProgress.postValue(Event(false))
        mToastMessage.postValue(Event(mContext.getString(R.string.an_error_has_occurred)))
      }
    }
  }

  /**
   * Copies gifFile into the content URI in 1 KB chunks. When uri is null or cannot be opened,
   * nothing is written and the method returns normally.
   */
  private fun writeGifToUri(context: Context, uri: Uri?, gifFile: File) {
    var writeStream: OutputStream? = null
    var readStream: FileInputStream? = null
    try {
      writeStream = uri?.let { context.contentResolver.openOutputStream(it) }
      readStream = FileInputStream(gifFile)
      writeStream?.apply {
        val data = ByteArray(1024)
        var count = readStream.read(data)
        // A read count of -1 at end of file ends the loop. Copy errors are logged and rethrown, so
        // the upload is skipped.
        while (count > 0) {
          writeStream.write(data, 0, count)
          count = readStream.read(data)
        }
      }

    } catch (e: Exception) {
      DebugLog.log(e)
      throw e
    } finally {
      writeStream?.close()
      readStream?.close()
    }
  }

  /**
   * Always reads the cached cropped.gif, which is the file downloadImage writes for a GIF entry.
   * Square crops are not enforced here, because isSquare is false. The factor is worked out again
   * for each frame from that frame's width. mNewImgWidth/Height end up holding the size of the
   * last frame.
   */
  private fun decodeGifToBitmap(rect: Rect?, matrix: Matrix?): Pair<List<Bitmap>, IntArray> {
    val uri = createUriForOriginSize("gif")
    val originFilePath = uri.path ?: ""
    val gifFile = File(originFilePath)
    val gifDrawable = GifDrawable(gifFile.path)
    val numberOfFrames = gifDrawable.numberOfFrames

    // Delays are read before any frame is extracted, so the array has one entry per frame in frame
    // order.
    val durations = IntArray(numberOfFrames)
    for (i in 0 until numberOfFrames) {
      durations[i] = gifDrawable.getFrameDuration(i)
    }

    val bitmaps = mutableListOf<Bitmap>()
    for (i in 0 until numberOfFrames) {
      val bitmap = gifDrawable.seekToFrameAndGet(i)
      val frameWidth = bitmap.width
      val frameHeight = bitmap.height

      // If rect is provided, compute safe bounds from rect; otherwise, derive from frame size.
      val safe = rect?.let { originRect ->
        val factor = if (mCropImageWidth > 0) {
          frameWidth.toFloat() / mCropImageWidth
        } else {
          1.0f
        }
        computeSafeCropBounds(
          rectLeft = originRect.left,
          rectTop = originRect.top,
          rectRight = originRect.right,
          rectBottom = originRect.bottom,
          factor = factor,
          bitmapWidth = frameWidth,
          bitmapHeight = frameHeight,
          isSquare = false
        )
      } ?: CropBounds(
        x = 0,
        y = 0,
        width = frameWidth,
        height = frameHeight,
        valid = frameWidth > 0 && frameHeight > 0
      )
      require(safe.valid) {
        "Invalid GIF crop bounds: $safe (frame=${frameWidth}x${frameHeight})"
      }

      mNewImgWidth = safe.width
      mNewImgHeight = safe.height

      val scaledBitmap = Bitmap.createBitmap(
          bitmap,
          safe.x,
          safe.y,
          safe.width,
          safe.height,
          matrix,
          true
      )

      bitmaps.add(scaledBitmap)
    }

    // Released only after every frame has been turned into its own cropped bitmap.
    gifDrawable.recycle()
    return Pair(bitmaps, durations)
  }

  /**
   * Encodes the frames in order into the file at mCropImagePath, using each frame's delay from
   * durations. Both lists come from the same frame count. Errors are logged and rethrown wrapped,
   * so cropGifThenUpload reports them.
   */
  private fun encodeBitmapToGif(bitmaps: List<Bitmap>, durations: IntArray) {
    var gifStream: FileOutputStream? = null
    try {
      val file = File(mCropImagePath)
      // FileOutputStream creates the file if it does not exist yet
      val fileOutputStream = FileOutputStream(file)
      gifStream = fileOutputStream
      val encoder = CustomAnimatedGifEncoder()
      encoder.start(fileOutputStream)
      encoder.setRepeat(0)
      encoder.setQuality(5)

      bitmaps.forEachIndexed { index, bitmap ->
        encoder.setDelay(durations[index])
        encoder.addFrame(bitmap)
      }

      encoder.finish()
      fileOutputStream.close()
    } catch (e: Exception) {
      DebugLog.log(e.message)
      throw Exception(e)
    } finally {
      gifStream?.close()
    }
  }


  /**
   * Turns a filesystem path into a file URI and decodes it the same way as the cached origin.
   */
  private fun getLocalBitmap(path: String, mime : String?): Bitmap? {
    return getOriginSizeBitmapFromCache(Uri.fromFile(File(path)), mime)
  }

  /**
   * Without a URI it decodes the cache file chosen by mimeType. Android P and later use
   * ImageDecoder; older versions use MediaStore. The result is always copied to a mutable
   * ARGB_8888 bitmap. Decode errors are thrown to the caller.
   */
  private fun getOriginSizeBitmapFromCache(mFileUri: Uri? = null, mimeType: String?): Bitmap {
    val fileUri = mFileUri ?: createUriForOriginSize(mimeType)
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      MediaStore.Images.Media.getBitmap(mContext.contentResolver, fileUri).copy(Bitmap.Config.ARGB_8888, true)
    } else {
      val source = ImageDecoder.createSource(mContext.contentResolver, fileUri)
      ImageDecoder.decodeBitmap(source).copy(Bitmap.Config.ARGB_8888, true)
    }
  }

  /**
   * Streams the full-size photo into the cache file for the entry's MIME type in 4 KB chunks. It
   * blocks on network I/O, so it must not run on the main thread. Errors are only logged, so the
   * caller is not told and a partial file can remain.
   */
  fun downloadImage(entry: QCL_MediaEntry?) {
    entry ?: return

    val result = GetPhotoAPI.getOriginPhotoUrlToken(CommonResource.getSelectedSession(), entry)
    // The first element of the token result is the photo URL; the session id is added to it as a
    // query parameter.
    val origPhotoUrl = result[0] + "&sid=" + CommonResource.getSelectedSession().getSid()

    var outputStream:OutputStream? = null
    var inputStream:InputStream? = null
    try{
      // A null MIME type falls back to "jpg", so the download goes to cropped.jpg.
      outputStream = mContext.contentResolver.openOutputStream(createUriForOriginSize(entry.getMime() ?: "jpg"))

      val connection = Utils.getAndGetConnection(origPhotoUrl, CommonResource.getSelectedSession())
      connection.connect()
      inputStream = connection.getInputStream()
      var read: Int
      val bytes = ByteArray(4096)
      while ((inputStream.read(bytes).also { read = it }) != -1) {
        outputStream?.write(bytes, 0, read)
      }
      outputStream?.flush()
    } catch (e: Exception) {
      DebugLog.log(e.message)
    } finally {
      outputStream?.close()
      inputStream?.close()
    }
  }

  /**
   * Metadata goes into a temporary file first, and filePath is replaced only after the insert
   * succeeds. If an exception happens before the replace, the original cropped file is left as it
   * was.
   */
  private fun writeMetadata(originPath: String, filePath: String, mediaEntry: QCL_MediaEntry) {
    // Keeps the EXIF of the original file, replacing the dimension and orientation fields,
    // and adds keywords and comment as IPTC and XMP.

    val imageKeyWords = mediaEntry.getKeywords()
    val imageComment = mediaEntry.getComment()
    var tempFile: File? = null
    try {
      // Use a unique temp file in the app's cache directory
      val cacheDir = File(mAppCacheFolderPath)
      if (!cacheDir.exists()) cacheDir.mkdirs()
      tempFile = File(cacheDir, "metadata_out_${UUID.randomUUID()}.tmp")

      // Build metadata
      val metadataList = mutableListOf<Metadata>()

      // Read the origin EXIF so location/camera fields are preserved.
      val originExif = runCatching {
        if (originPath.isNotEmpty() && File(originPath).exists()) {
          FileInputStream(originPath).use { origStream ->
            Metadata.readMetadata(origStream).get(MetadataType.EXIF) as? Exif
          }
        } else null
      }.getOrNull()
      val exif = originExif ?: JpegExif()
      // mNewImgWidth/Height make the dimensions reflect the actual (possibly cropped) output.
      if (imageComment != null && imageComment.isNotEmpty())
        exif.addImageField(TiffTag.IMAGE_DESCRIPTION, FieldType.ASCII, imageComment)
      exif.addImageField(TiffTag.IMAGE_WIDTH, FieldType.LONG, intArrayOf(mNewImgWidth))
      exif.addImageField(TiffTag.IMAGE_LENGTH, FieldType.LONG, intArrayOf(mNewImgHeight))
      // Orientation is reset to 1, normal, because the crop already applied rotation and flips to
      // the pixels. Keeping the source value would rotate the image a second time.
      exif.addImageField(TiffTag.ORIENTATION, FieldType.SHORT, shortArrayOf(1))
      metadataList.add(exif)

      // IPTC keywords and caption, declaring UTF-8 (ESC % G) as the coded character set.
      if (!imageKeyWords.isNullOrEmpty() || !imageComment.isNullOrEmpty()) {
        val iptc = IPTC()
        val iptcDataList = mutableListOf<IPTCDataSet>()

        iptcDataList.add(IPTCDataSet(IPTCRecord.ENVELOP, IPTCEnvelopeTag.CODED_CHARACTER_SET.tag, byteArrayOf(0x1b, 0x25, 0x47)))

        // The keyword string goes into IPTC as one value, while buildXmpString splits it on
        // semicolons.
        if (!imageKeyWords.isNullOrEmpty())
          iptcDataList.add(IPTCDataSet(IPTCApplicationTag.KEY_WORDS, imageKeyWords))
        if (!imageComment.isNullOrEmpty())
          iptcDataList.add(IPTCDataSet(IPTCApplicationTag.CAPTION_ABSTRACT, imageComment))
        iptc.addDataSets(iptcDataList)

        metadataList.add(iptc)
        // Also write an XMP packet with the same keywords and comment.
        metadataList.add(JpegXMP(buildXmpString(imageKeyWords, imageComment)))
      }

      // Write the resulting metadata into the temp file
      FileInputStream(filePath).use { input ->
        FileOutputStream(tempFile).use { output ->
          Metadata.insertMetadata(metadataList, input, output)
        }
      }
      // Attempt to replace the original file
      val original = File(filePath)
      // If delete succeeds but rename fails, the copy below rebuilds the file from the temp file.
      // If delete fails, the copy overwrites the file in place.
      val replaced = original.delete() && tempFile?.renameTo(original) == true
      if (replaced) {
        DebugLog.log("[ANDQMGAD-6623] metadata written via rename (EXIF from origin + IPTC + XMP, UTF-8)")
      } else {
        // Fallback to copy if rename fails for any reason
        tempFile?.copyTo(original, overwrite = true)
        DebugLog.log("[ANDQMGAD-6623] metadata written via copy fallback (rename unavailable)")
      }
    } catch (e: Exception) {
      DebugLog.log(e.message)
    } finally {
      // Runs on every path. After a successful rename the temp file no longer exists, so nothing
      // is deleted.
      tempFile?.takeIf { it.exists() }?.delete()
    }

  }

  /**
   * Build a minimal XMP packet wrapping dc:subject (keywords) and dc:description (comment).
   */
  private fun buildXmpString(keywords: String?, comment: String?): String {
    val sb = StringBuilder()
    sb.append("<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>")
    sb.append("<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">")
    sb.append("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">")
    sb.append("<rdf:Description rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">")
    if (!keywords.isNullOrEmpty()) {
      sb.append("<dc:subject><rdf:Bag>")
      keywords.split(";").forEach { kw ->
        if (kw.isNotEmpty()) sb.append("<rdf:li>${xmlEscape(kw)}</rdf:li>")
      }
      sb.append("</rdf:Bag></dc:subject>")
    }
    if (!comment.isNullOrEmpty()) {
      sb.append("<dc:description><rdf:Alt><rdf:li xml:lang=\"x-default\">")
      sb.append(xmlEscape(comment))
      sb.append("</rdf:li></rdf:Alt></dc:description>")
    }
    sb.append("</rdf:Description></rdf:RDF></x:xmpmeta><?xpacket end=\"w\"?>")
    return sb.toString()
  }

  /**
   * The ampersand is replaced first, so the entities added by the later replacements are not
   * escaped twice; for example "a<b&c" gives "a&lt;b&amp;c".
   */
  private fun xmlEscape(s: String): String = s
      .replace("&", "&amp;")
      .replace("<", "&lt;")
      .replace(">", "&gt;")
      .replace("\"", "&quot;")

  /**
   * Picks the metadata source: the entry's own path when it is local, otherwise the cached
   * original. JPEG and TIFF go through writeMetadata, which also adds IPTC and XMP. Other types
   * get their EXIF copied, with the width and length replaced. This must run after a crop, since
   * it uses mNewImgWidth and mNewImgHeight.
   */
  internal fun copyExifToNewPhoto(mMediaEntry: QCL_MediaEntry, cropFilePath: String) {
    val uri = createUriForOriginSize(mMediaEntry?.getMime())
    if (uri?.path?.length == 0 || cropFilePath.length == 0) {
      return
    }
    // put metadata from origin image to cropped image
    val mPath = if (mMediaEntry?.isLocalFile() == true) mMediaEntry.getPath() ?: ""
    else uri?.path ?: ""
    if (mMediaEntry != null && (mMediaEntry.getMime().contains("jpg", ignoreCase = true)
            || mMediaEntry.getMime().contains("jpeg", ignoreCase = true)
            || mMediaEntry.getMime().contains("tiff", ignoreCase = true))
    ) {
      // copy meta data from origin image to cropped image
      writeMetadata(mPath, cropFilePath, mMediaEntry)
    } else {
      // Only EXIF is copied on this path. Keywords and comment are not written for non-JPEG/TIFF
      // files.
      HeifDecodeUtil.copyExifData(File(mPath), File(cropFilePath))
      val exif = ExifInterface(cropFilePath)
      val height = mNewImgHeight
      val width = mNewImgWidth
      exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, width.toString())
      exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, height.toString())
      exif.saveAttributes()
    }
  }

  /**
   * Upload the cropped image
   */
  private fun uploadImage(mMediaEntry: QCL_MediaEntry?, mCropImageUri: Uri?) {
    QuMagieApp.appScope.launch(Dispatchers.IO) {
      ImageEditorViewModelUploadImage(mCropImageUri, mMediaEntry, this@ImageEditorViewModel).execute()
    }
  }

  /**
   * Builds a FileItem for the entry's local path, with the current album and policy, and records
   * it in the transfer database before the task is queued. Once the task is added, it asks the
   * upload service to stop and then retry its running and waiting tasks.
   */
  fun upload(path: String, entry: QCL_MediaEntry) {
    DebugLog.log("file path= " + entry.getPath() + ", dest path= " + path)

    val deviceItem: FileItem = FileUploadController.getGalleryMediaFileItem(entry.getPath()).apply {
      setAlbumId(mPageInfo?.getAlbumID())
      setUserPolicy(SystemConfig.NOW_SELECT_POLICY)
      setTargetPath(path)
    }
    updateUploadTaskToDB(deviceItem, CommonResource.getSelectedSession().getServer(), entry.getBucketId())
    val task = LocalAlbumUploadTask.Builder()
            .setName(deviceItem.getName())
            .setServerID(CommonResource.getSelectedSession().getServer().getUniqueID())
            .setLocalFilePath(deviceItem.getPath())
            .setRemoteFilePath(path)
            .setAlbumId("")
            .setBucketId(entry.getBucketId())
            .setNetworkPolicy(TransferHelper.getNetworkPolicy(mContext))
            .setIsEditPhoto(true)
            .setFileId(entry.getId())
            .Build()
    QPhotoManager.getInstance().acquireTransferService { transferService -> transferService.doAsyncWith(TransferServiceV2.Upload).addTask(task) }
    stopRunningAndWaitingTask()
    retryRunningAndWaitingTask()
  }

  private fun stopRunningAndWaitingTask() {
    QPhotoManager.getInstance().acquireTransferService { t -> t.doAsyncWith(TransferServiceV2.Upload).stopRunningAndWaitingTask() }
  }

  private fun retryRunningAndWaitingTask() {
    QPhotoManager.getInstance().acquireTransferService { t -> t.doAsyncWith(TransferServiceV2.Upload).retryRunningAndWaitingTask() }
  }

  /**
   * Reads the DATA column for the URI. When the query returns no cursor, it returns the URI's own
   * path, and for a null URI it returns null.
   */
  internal fun getRealPathFromURI(context: Context, uri: Uri?): String? {
    if (uri != null) {
      val projection = arrayOf(MediaStore.Images.Media.DATA)
      val cursor = context.contentResolver.query(uri, projection, null, null, null)
      if (cursor != null) {
        return cursor.use {
          val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
          it.moveToFirst()
          it.getString(columnIndex)
        }
      }
    }
    return uri?.path
  }

  /**
   * Does nothing when the item or server is null. The row is keyed by the file's hash code, so
   * uploading the same file again updates its row instead of adding a second one. The insert,
   * modify and complete times are all set to now.
   */
  private fun updateUploadTaskToDB(item: FileItem?, server: QCL_Server?, bucketId: String?) {
    if (item == null || server == null) return

    // The same status value is stored in the row and sent to the thumbnail listener below.
    item.mTransferStatus = 1

    val uniqueIdOfFileForDB = PhotoUtils.getFileHashCode(item)
    val path = item.getPath()

    val cv = ContentValues().apply {
      put("server_id", server.getUniqueID())
      put("file_size", File(path).length())
      put("source_file_name", FilenameUtils.getName(path))
      put("destination_file_name", FilenameUtils.getName(path))
      put("from_path", path)
      put("to_path", item.getTargetPath())
      put("task_status", item.mTransferStatus)
      put("task_action", TransferTaskParam.ActionTodo.MYPHOTO_UPLOAD.ordinal)
      put("content_type", item.getType())
      put("insert_time", QCL_HelperUtil.getDateTimeNow())
      put("modify_time", QCL_HelperUtil.getDateTimeNow())
      put("complete_time", QCL_HelperUtil.getDateTimeNow())
      put("album_id", bucketId)
      put("file_id", uniqueIdOfFileForDB)
    }

    FileTransferDB.getInstance(mContext).backUpToNas().insertOrUpdate(uniqueIdOfFileForDB.toString(), cv)

    QPhotoManager.getInstance().onNasFileListItemListener.onListSubThumbnailChanged(path, 1)
  }

  /**
   * A null entry gives an empty prefix and a null writable flag, and both are passed on to the
   * utility as they are.
   */
  suspend fun checkFolderWritable(entry: QCL_MediaEntry?): Boolean {
    val prefix = entry?.getPrefix() ?: ""
    return Utils.isFolderWritable(prefix, entry?.getWritable())
  }

  /**
   * Defaults to the portrait crop tool with no rotation or flip and the adapter's default aspect
   * ratio.
   */
  data class EditorToolState(
    var cropPortrait: Boolean = true,
    var cropLandscape: Boolean = false,
    var rotate: Boolean = false,
    var flipHorizontal:Boolean = false,
    var flipVertical:Boolean = false,
    var aspectRatio :Int = AspectRatioAdapter.Default_Aspect_Ratio
  )

  /**
   * Data class representing validated crop bounds that are safe to use with Bitmap.createBitmap.
   */
  data class CropBounds(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val valid: Boolean
  )

  companion object {
    /**
     * Scales the rect, truncating toward zero, clamps the origin into the bitmap, then cuts width
     * and height to the space left. Example: bitmap 1000x800, factor 2, rect (450, 350, 600, 500)
     * gives x=900, y=700, raw size 300x300, clamped to 100x100. In square mode a 300x200 result
     * becomes 200x200, anchored at the top-left. A right or bottom edge at or before the origin
     * gives a non-positive size, which is marked invalid.
     */
    @JvmStatic
    fun computeSafeCropBounds(
      rectLeft: Int,
      rectTop: Int,
      rectRight: Int,
      rectBottom: Int,
      factor: Float,
      bitmapWidth: Int,
      bitmapHeight: Int,
      isSquare: Boolean
    ): CropBounds {
      var x = (rectLeft * factor).toInt()
      var y = (rectTop * factor).toInt()
      // clamp origin
      x = x.coerceIn(0, bitmapWidth)
      y = y.coerceIn(0, bitmapHeight)
      // Width is measured from the clamped origin, so a left edge that scales to -20 with a right
      // edge at 100 gives x=0 and width 100.
      var width = ((rectRight * factor).toInt() - x)
      var height = ((rectBottom * factor).toInt() - y)
      // clamp width/height to fit inside bitmap
      width = min(width, bitmapWidth - x)
      height = min(height, bitmapHeight - y)
      if (isSquare) {
        // keep square by using the smaller side
        val size = min(width, height)
        width = size
        height = size
      }
      val valid = width > 0 && height > 0
      return CropBounds(x, y, width, height, valid)
    }
  }
}
