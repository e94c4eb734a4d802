/*
 * The app's default Glide request options for loaded images (cached on disk as ImageLoaderConfig
 * says).
 */
package imageloader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class ImageOptions {
    private ImageOptions() {
    }

    public static RequestOptions defaultOptions() {
        return new RequestOptions()
                .diskCacheStrategy(ImageLoaderConfig.get().isCacheEnabled() ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
    }
}
