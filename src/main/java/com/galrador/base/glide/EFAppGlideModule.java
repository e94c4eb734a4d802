/*
 * On devices that DeviceMemoryUtils judges low on memory, passes the builder an option object set
 * to DecodeFormat.PREFER_RGB_565, which uses two bytes per pixel rather than four; other devices
 * leave the builder unchanged.
 */
package com.galrador.base.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.galrador.base.utils.DeviceMemoryUtils;

import com.bumptech.glide.module.AppGlideModule;

public final class EFAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        if (DeviceMemoryUtils.INSTANCE.isLowMemoryDevice(context)) {
            builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        }
    }

}
