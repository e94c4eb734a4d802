/*
 * Stand-in for play-services-home's builder of ShareDeviceRequest (the library is not served):
 * keeps what the setters are given and builds the request from it; the request's constructor
 * refuses a missing window, descriptor or name.
 */
package com.google.android.gms.home.matter.commissioning;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.home.matter.common.DeviceDescriptor;
import com.google.android.gms.home.matter.common.NetworkLocation;

final class ShareDeviceRequestBuilderImpl implements ShareDeviceRequest.ShareDeviceRequestBuilder {
    @Nullable private CommissioningWindow window;
    @Nullable private DeviceDescriptor deviceDescriptor;
    @Nullable private String name;
    @Nullable private String room;
    @Nullable private NetworkLocation networkLocation;

    @NonNull
    @Override
    public ShareDeviceRequest.ShareDeviceRequestBuilder setCommissioningWindow(@NonNull CommissioningWindow window) {
        this.window = window;
        return this;
    }

    @NonNull
    @Override
    public ShareDeviceRequest.ShareDeviceRequestBuilder setDeviceDescriptor(@NonNull DeviceDescriptor deviceDescriptor) {
        this.deviceDescriptor = deviceDescriptor;
        return this;
    }

    @NonNull
    @Override
    public ShareDeviceRequest.ShareDeviceRequestBuilder setDeviceName(@NonNull String name) {
        this.name = name;
        return this;
    }

    @NonNull
    @Override
    public ShareDeviceRequest.ShareDeviceRequestBuilder setRoomName(@Nullable String room) {
        this.room = room;
        return this;
    }

    @NonNull
    @Override
    public ShareDeviceRequest.ShareDeviceRequestBuilder setNetworkLocation(@Nullable NetworkLocation networkLocation) {
        this.networkLocation = networkLocation;
        return this;
    }

    @NonNull
    @Override
    public ShareDeviceRequest build() {
        return new ShareDeviceRequest(window, deviceDescriptor, name, room, networkLocation);
    }
}
