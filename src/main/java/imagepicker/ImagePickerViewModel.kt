package imagepicker

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.observer.BaseViewModel
import events.EventSender
import ixvelio.app.remove.repository.SubscriptionRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import mj.Album
import mj.MediaImage
import subscription.BitmapHandler

/** The picker's albums and images from MediaStore, and the pick of one image for a feature. */
class ImagePickerViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: EventSender,
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call) {

    /** Hands out the context this view model was built with. */
    class ContextProvider(private val context: Context) {
        fun getContext(): Context = context
    }

    val contextProvider = ContextProvider(context)

    /** The file the camera app writes to; kept here so it survives the activity's recreation. */
    var cameraImageFile: File? = null

    var selectedUri: Uri? = null

    /** One album per MediaStore bucket, the bucket with the newest image first. */
    fun loadAlbums(): Flow<List<Album>> = flow {
        val names = LinkedHashMap<String, String>()
        val counts = HashMap<String, Int>()
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
            null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getString(0) ?: continue
                names.getOrPut(id) { cursor.getString(1) ?: "" }
                counts[id] = (counts[id] ?: 0) + 1
            }
        }
        emit(names.map { (id, name) -> Album(id, name, counts.getValue(id)) })
    }.flowOn(Dispatchers.IO)

    /** The images of one album, newest first, a page at a time. */
    fun loadImages(albumId: String): Flow<PagingData<MediaImage>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) { MediaImagePagingSource(context.contentResolver, albumId) }.flow

    fun pickupRemovalImage(uri: Uri) = handleImageForRemoveObject(uri)

    fun pickupEnhanceImage(uri: Uri) = handleImageForEnhance(uri)

    fun pickupAnimeImage(uri: Uri) = handleImageForAnime(uri)

    fun pickupImage(uri: Uri) = handleImageForRestyle(uri)

    /** Pages of one bucket's images; a page's key is the row offset it starts at. */
    class MediaImagePagingSource(
        private val resolver: ContentResolver,
        private val albumId: String,
    ) : PagingSource<Int, MediaImage>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaImage> = withContext(Dispatchers.IO) {
            val offset = params.key ?: 0
            val images = ArrayList<MediaImage>()
            resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID),
                "${MediaStore.Images.Media.BUCKET_ID} = ?", arrayOf(albumId),
                "${MediaStore.Images.Media.DATE_ADDED} DESC"
            )?.use { cursor ->
                if (cursor.moveToPosition(offset)) {
                    do {
                        val id = cursor.getLong(0)
                        images.add(MediaImage(id, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)))
                    } while (images.size < params.loadSize && cursor.moveToNext())
                }
            }
            LoadResult.Page(
                data = images,
                prevKey = if (offset == 0) null else maxOf(0, offset - params.loadSize),
                nextKey = if (images.size < params.loadSize) null else offset + images.size
            )
        }

        override fun getRefreshKey(state: PagingState<Int, MediaImage>): Int? =
            state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
    }

    companion object {
        const val PAGE_SIZE = 60
    }
}
