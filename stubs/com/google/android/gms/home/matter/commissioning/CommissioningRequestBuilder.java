/*
 * Stand-in for play-services-home's builder of CommissioningRequest (the library is not served):
 * keeps what the Builder setters are given and builds the request from it, with no account and no
 * device name hint, which the Builder interface has no setters for.
 */
package com.google.android.gms.home.matter.commissioning;

import android.content.ComponentName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class CommissioningRequestBuilder implements CommissioningRequest.Builder {
    @Nullable private String onboardingPayload;
    @Nullable private String structureId;
    @Nullable private DeviceInfo deviceInfo;
    @Nullable private ComponentName commissioningService;

    @NonNull
    @Override
    public CommissioningRequest.Builder setOnboardingPayload(@Nullable String onboardingPayload) {
        this.onboardingPayload = onboardingPayload;
        return this;
    }

    @NonNull
    @Override
    public CommissioningRequest.Builder setStructureId(@Nullable String structureId) {
        this.structureId = structureId;
        return this;
    }

    @NonNull
    @Override
    public CommissioningRequest.Builder setDeviceInfo(@Nullable DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    @NonNull
    @Override
    public CommissioningRequest.Builder setCommissioningService(@Nullable ComponentName serviceComponentName) {
        this.commissioningService = serviceComponentName;
        return this;
    }

    @NonNull
    @Override
    public CommissioningRequest build() {
        return new CommissioningRequest(null, structureId, deviceInfo, onboardingPayload, null, commissioningService);
    }
}
