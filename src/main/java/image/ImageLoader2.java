/*
 * Glide request options of the app's images: the avatar's (cropped to a circle, a placeholder until
 * loaded), cached on disk as ImageLoaderConfig says.
 */
package image;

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
}
