/*
 * Glide request options of the app's images: the avatar's (cropped to a circle, a placeholder until
 * loaded), cached on disk as ImageLoaderConfig says; and loading a URL into an image view with
 * them, or a drawable resource (loadResource).
 */
package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import imageloader.ImageLoaderConfig;

public final class ImageLoader2 {
    private ImageLoader2() {
    }

    public static RequestOptions getAvatarOptions() {
        return new RequestOptions()
                .circleCrop()
                .diskCacheStrategy(ImageLoaderConfig.get().isCacheEnabled() ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(ImageLoaderConfig.get().isCacheEnabled()
                ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE).into(imageView);
    }

    public static void loadUrl(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadResource(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
