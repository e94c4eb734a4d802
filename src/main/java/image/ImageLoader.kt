/*
 * Loads a picture from its address into an image view (Glide), showing the placeholder until it
 * has loaded or when it fails.
 */
package image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class ImageLoader private constructor() {

    fun load(context: Context, url: String?, imageView: ImageView, placeholder: Int) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    fun loadImage(context: Context, url: String?, imageView: ImageView, placeholder: Int = 0) =
        load(context, url, imageView, placeholder)

    companion object {
        private val INSTANCE = ImageLoader()

        @JvmStatic
        fun instance(): ImageLoader = INSTANCE

        @JvmStatic
        fun getInstance(): ImageLoader = INSTANCE
    }
}
