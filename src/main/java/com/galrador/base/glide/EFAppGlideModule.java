/*
 * On devices that DeviceMemoryUtils judges low on memory, passes the builder an option object set
 * to DecodeFormat.PREFER_RGB_565, which uses two bytes per pixel rather than four; other devices
 * leave the builder unchanged.
 */
package com.galrador.base.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.d;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.h;
import com.galrador.base.utils.DeviceMemoryUtils;

import g1.a_2;

public final class EFAppGlideModule extends a_2 {

    @Override
    public void a(@NonNull Context context, @NonNull d builder) {
        if (DeviceMemoryUtils.INSTANCE.isLowMemoryDevice(context)) {
            builder.h(new h().D(DecodeFormat.PREFER_RGB_565));
        }
    }

}
