/*
 * Describes a device to commission with three required parts: a network location, a numeric
 * passcode and a device descriptor. Values are checked at two points. The Builder's setPasscode
 * validates the range as soon as it is called, and build() refuses to run until all three parts
 * are set. The @Constructor then checks every part again, so an instance built by any route always
 * holds non-null parts and a passcode from 1 to 99999998. writeToParcel writes ids 1 to 3 to match
 * the @Field ids that CREATOR reads back.
 */
package com.google.android.gms.home.matter.commissioning;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ao.CommissioningRequestMetadataCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.home.matter.common.DeviceDescriptor;
import com.google.android.gms.home.matter.common.NetworkLocation;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

/**
 * Commissioning request metadata: network location, passcode and device descriptor.
 */
@SafeParcelable.Class(creator = "CommissioningRequestMetadataCreator")
public final class CommissioningRequestMetadata extends AbstractSafeParcelable {
  @NonNull
  public static final Parcelable.Creator<CommissioningRequestMetadata> CREATOR =
		  new CommissioningRequestMetadataCreator();

  @Field(getter = "getNetworkLocation", id = 1)
  @NonNull
  public final NetworkLocation networkLocation;

  @Field(getter = "getPasscode", id = 2)
  public final long passcode;

  @Field(getter = "getDeviceDescriptor", id = 3)
  @NonNull
  public final DeviceDescriptor deviceDescriptor;

  /**
   * Constructs a builder of {@link CommissioningRequestMetadata}.
   */
  @NonNull
  public static CommissioningRequestMetadata.Builder builder() {
    return new Builder();
  }

  /**
   * The IntRange annotation on passcode is only a hint to tools; the actual enforcement is the
   * checkPasscode call in the body.
   */
  @Constructor
  public CommissioningRequestMetadata(
      @Param(id = 1) NetworkLocation networkLocation,
      @Param(id = 2) @IntRange(
          from = 1L,
          to = 99999998L) long passcode,
      @Param(id = 3) DeviceDescriptor deviceDescriptor) {
    // Assignment order does not matter for correctness: any failing check stops construction
    // before an instance exists.
    this.networkLocation = Preconditions.checkNotNull(networkLocation);
    // For example, 12345678 is stored unchanged, while 0 or 99999999 makes checkPasscode throw
    // before the object is built.
    this.passcode = checkPasscode(passcode);
    this.deviceDescriptor = Preconditions.checkNotNull(deviceDescriptor);
  }

  /**
   * Returns the passcode.
   */
  @IntRange(
      from = 1L,
      to = 99999998L)
  public long getPasscode() {
    return passcode;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CommissioningRequestMetadata)) {
      return false;
    }
    CommissioningRequestMetadata that = (CommissioningRequestMetadata) obj;
    // Calls equals directly on networkLocation and deviceDescriptor, relying on the constructor
    // having stored both only after checkNotNull.
    return this.networkLocation.equals(that.networkLocation)
        && this.passcode == that.passcode
        && this.deviceDescriptor.equals(that.deviceDescriptor);
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode boxes passcode to a Long and combines the three values in the same order
    // equals compares them.
    return Arrays.hashCode(new Object[] {networkLocation, passcode, deviceDescriptor});
  }

  @NonNull
  public DeviceDescriptor getDeviceDescriptor() {
    return deviceDescriptor;
  }

  @NonNull
  public NetworkLocation getNetworkLocation() {
    return networkLocation;
  }

  @Override
  public void writeToParcel(@NonNull Parcel out, int flags) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
    // Each write is tagged with its field id; the ids must match the @Field declarations or
    // CREATOR reads fields into the wrong parameters.
    SafeParcelWriter.writeParcelable(out, 1, getNetworkLocation(), flags, false);
    SafeParcelWriter.writeLong(out, 2, getPasscode());
    SafeParcelWriter.writeParcelable(out, 3, getDeviceDescriptor(), flags, false);
    SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
  }

  /** Checks the passcode range and returns the passcode. */
  public static long validatePasscode(long passcode) {
    // Delegates to checkPasscode and returns the same value, so it can be used inline in an
    // assignment, as setPasscode does.
    checkPasscode(passcode);
    return passcode;
  }

  public static long checkPasscode(long passcode) {
    // Both bounds are inclusive: 1 and 99999998 pass, while 0, negatives and 99999999 throw with
    // the message "Invalid passcode" followed by the value.
    Preconditions.checkArgument(
        passcode >= 1L
            && passcode <= 99999998L,
        "Invalid passcode %d",
        passcode);
    return passcode;
  }

  /** Builder for CommissioningRequestMetadata. */
  public static final class Builder {
    /**
     * Builder fields stay null or 0 until their setters run; build() treats those values as "not
     * set".
     */
    public @Nullable NetworkLocation networkLocation;

    /**
     * 0 serves as the "unset" marker; that works because the range check never lets setPasscode
     * store 0.
     */
    public long passcode = 0;
    public @Nullable DeviceDescriptor deviceDescriptor;

    public Builder() {}

    /** Builds the {@code CommissioningRequestMetadata}. */
    @NonNull
    public CommissioningRequestMetadata build() {
      // State checks run before construction, so a builder with missing parts fails with a message
      // naming the missing part rather than a generic null error from the constructor.
      Preconditions.checkState(networkLocation != null, "NetworkLocation was not set.");
      Preconditions.checkState(passcode != 0, "Passcode was not set.");
      Preconditions.checkState(deviceDescriptor != null, "DeviceDescriptor was not set.");

      // After the state checks above these checkNotNull calls cannot fail; the constructor then
      // repeats its own null and range checks.
      return new CommissioningRequestMetadata(
          Preconditions.checkNotNull(networkLocation), Preconditions.checkNotNull(passcode),
          Preconditions.checkNotNull(deviceDescriptor));
    }

    /** Gets the DeviceDescriptor. */
    @Nullable
    public DeviceDescriptor getDeviceDescriptor() {
      return deviceDescriptor;
    }

    /** Gets the network location. */
    @Nullable
    public NetworkLocation getNetworkLocation() {
      return networkLocation;
    }

    /** Gets the passcode. */
    public long getPasscode() {
      return passcode;
    }

    /** Sets the DeviceDescriptor. */
    @NonNull
    public Builder setDeviceDescriptor(@NonNull DeviceDescriptor deviceDescriptor) {
      // Stored without a check; a null descriptor is caught only when build() runs.
      this.deviceDescriptor = deviceDescriptor;

      return this;
    }

    /** Sets the NetworkLocation. */
    @NonNull
    public Builder setNetworkLocation(@NonNull NetworkLocation networkLocation) {
      this.networkLocation = networkLocation;
      return this;
    }

    /**
     * Sets the passcode.
     *
     * @throws IllegalArgumentException If passcode value is not in valid range.
     */
    @NonNull
    public Builder setPasscode(
        @IntRange(from = 1L, to = 99999998L)
        long passcode) {
      // An out-of-range value throws here and leaves the passcode set earlier unchanged, because
      // the assignment happens only after validatePasscode returns.
      this.passcode = validatePasscode(passcode);
      return this;
    }
  }
}
