/*
 * Defines the parcelable request that starts commissioning: an account, a structure id, device
 * info, an onboarding payload, a device name hint and the component name of a commissioning
 * service, all optional. Callers obtain a Builder from builder(), which returns a
 * CommissioningRequestBuilder, and finish with build(). CREATOR restores instances from a Parcel
 * by calling the @Constructor. The @Field and @Param ids 1 to 6 tie together the constructor, the
 * getters and writeToParcel, so they must stay in step.
 */
package com.google.android.gms.home.matter.commissioning;

import android.accounts.Account;
import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ao.CommissioningRequestCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Parcelable commissioning request. */
@SafeParcelable.Class(creator = "CommissioningRequestCreator")
public final class CommissioningRequest extends AbstractSafeParcelable {
  /**
   * Builder of {@link CommissioningRequest}.
   */
  public interface Builder {
    /**
     * Sets the onboarding payload.
     *
     * @param onboardingPayload the onboarding payload
     */
    @NonNull
    Builder setOnboardingPayload(@Nullable String onboardingPayload);

    /**
     * Sets the structure id.
     */
    @NonNull
    Builder setStructureId(@Nullable String structureId);

    /**
     * Sets the device info.
     */
    @NonNull
    Builder setDeviceInfo(@Nullable DeviceInfo deviceInfo);

    /**
     * Sets the commissioning service.
     */
    @NonNull
    Builder setCommissioningService(@Nullable ComponentName serviceComponentName);

    /** Builds the {@link CommissioningRequest}. */
    @NonNull
    CommissioningRequest build();
  }

  /**
   * Rebuilds requests from a Parcel using the same ids 1 to 6 that writeToParcel writes.
   */
  @NonNull
  public static final Parcelable.Creator<CommissioningRequest> CREATOR =
      new CommissioningRequestCreator();

  /**
   * The Builder interface has no setter for account or deviceNameHint, so those two reach an
   * instance only through the constructor.
   */
  @Field(getter = "getAccount", id = 1)
  @Nullable
  public final Account account;

  @Field(getter = "getStructureId", id = 2)
  @Nullable
  public final String structureId;

  @Field(getter = "getDeviceInfo", id = 3)
  @Nullable
  public final DeviceInfo deviceInfo;

  @Field(getter = "getOnboardingPayload", id = 4)
  @Nullable
  public final String onboardingPayload;

  @Field(getter = "getDeviceNameHint", id = 5)
  @Nullable
  public final String deviceNameHint;

  @Field(getter = "getCommissioningService", id = 6)
  @Nullable
  public final ComponentName commissioningService;


  /** Constructs a builder of {@link CommissioningRequest}. */
  @NonNull
  public static CommissioningRequest.Builder builder() {
    // The interface return type hides the concrete CommissioningRequestBuilder, so callers depend
    // only on the setters declared in Builder.
    return new CommissioningRequestBuilder();
  }

  @Constructor
  public CommissioningRequest(
          @Param(id = 1) final @Nullable Account account,
          @Param(id = 2) final @Nullable String structureId,
          @Param(id = 3) final @Nullable DeviceInfo deviceInfo,
          @Param(id = 4) final @Nullable String onboardingPayload,
          @Param(id = 5) final @Nullable String deviceNameHint,
          @Param(id = 6) final @Nullable ComponentName commissioningService
  ) {
    // Stores every argument as given with no checks, so any field, or all of them, may be null.
    this.account = account;
    this.structureId = structureId;
    this.deviceInfo = deviceInfo;
    this.onboardingPayload = onboardingPayload;
    this.deviceNameHint = deviceNameHint;
    this.commissioningService = commissioningService;
  }



  @Nullable
  public String getOnboardingPayload() {
    return onboardingPayload;
  }



  @Nullable
  public DeviceInfo getDeviceInfo() {
    return deviceInfo;
  }

  @Nullable
  public ComponentName getCommissioningService() {
    return commissioningService;
  }



  @Nullable
  public String getDeviceNameHint() {
    return deviceNameHint;
  }



  /**
   * Two requests are equal only when all six fields match; Objects.equal is used throughout
   * because every field is nullable.
   */
  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CommissioningRequest)) {
      return false;
    }
    CommissioningRequest that = (CommissioningRequest) obj;
    return Objects.equal(this.account, that.account)
            && Objects.equal(this.structureId, that.structureId)
            && Objects.equal(this.deviceInfo, that.deviceInfo)
            && Objects.equal(this.onboardingPayload, that.onboardingPayload)
            && Objects.equal(this.deviceNameHint, that.deviceNameHint)
            && Objects.equal(this.commissioningService, that.commissioningService);
  }


  @Override
  public int hashCode() {
    // Mixes the same six fields that equals compares, so equal requests always produce equal
    // hashes.
    return Objects.hashCode(account, structureId, deviceInfo,
            onboardingPayload, deviceNameHint,
            commissioningService);
  }

  @Override
  public void writeToParcel(@NonNull Parcel out, int flags) {
    // Every write must sit between beginObjectHeader and finishObjectHeader, which closes the
    // header around the fields.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
    // account and structureId are written straight from their fields, the rest through getters
    // that return the same final fields, so both routes write identical values.
    SafeParcelWriter.writeParcelable(out, 1, account, flags, false);
    SafeParcelWriter.writeString(out, 2, structureId, false);
    // Parcelable fields pass the caller's flags through, so nested objects are written under the
    // same flags as this request.
    SafeParcelWriter.writeParcelable(out, 3, getDeviceInfo(), flags, false);
    SafeParcelWriter.writeString(out, 4, getOnboardingPayload(), false);
    SafeParcelWriter.writeString(out, 5, getDeviceNameHint(), false);
    SafeParcelWriter.writeParcelable(out, 6, getCommissioningService(), flags, false);

    SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
  }
}
