package events

import android.graphics.BitmapFactory
import java.io.File
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Multipart parts of the API: a [File] goes up as its bytes (typed by the image it holds), a [String] as plain text; other values
 * fall through to the JSON converter.
 */
object PartConverters : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? = when (type) {
        File::class.java -> Converter<File, RequestBody> {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(it.path, bounds)
            RequestBody.create(MediaType.parse(bounds.outMimeType ?: "application/octet-stream"), it)
        }
        String::class.java -> Converter<String, RequestBody> { RequestBody.create(MediaType.parse("text/plain"), it) }
        else -> null
    }
}
