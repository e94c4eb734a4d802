/*
 * Adapts the picture picker's ImageEngine calls to Glide, making one Glide request per call, with
 * each request tied to the context it is given.
 */
package com.galrador.mainappchs.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import engine.PictureImageEngine;

/**
 * Lets the picture picker draw its pictures with Glide.
 */
public class GlideEngine implements ImageEngine {

    /**
     * One shared instance; the class holds no state, so createGlideEngine can return the same
     * object every time.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The long-image variant is passed on to PictureImageEngine instead of Glide, with the
        // same arguments.
        PictureImageEngine.getInstance().loadImage(context, url, imageView, longImageView, callback);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap decodes a single frame, so an animated folder cover shows as a still image,
        // cropped to fill its view.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
