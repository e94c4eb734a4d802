/*
 * The app's image loader on Glide: loads a URL into an image view (with an optional placeholder),
 * preloads a URL into the cache, and serves the picture selector as its image engine.
 */
package imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads pictures with Glide, both for the app and for the picture selector, which uses it as its
 * image engine. Every load applies ImageOptions.defaultOptions, read at the moment of the call, so
 * changing ImageLoaderConfig affects later loads only. The selector's folder, grid and long-image
 * requests all go through the plain three-argument loadImage, so the long-image variant draws into
 * the ordinary image view.
 */
public final class ImageLoader implements ImageEngine {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the URL into Glide's caches without a target, so a later load of the same URL can be
     * served from them.
     */
    public void preload(Context context, String url) {
        Glide.with(context).load(url).apply(ImageOptions.defaultOptions()).preload();
    }

    /**
     * The placeholder is set after the defaults are applied and shows until the picture arrives.
     */
    public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).apply(ImageOptions.defaultOptions()).placeholder(placeholder).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(ImageOptions.defaultOptions()).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }
}
