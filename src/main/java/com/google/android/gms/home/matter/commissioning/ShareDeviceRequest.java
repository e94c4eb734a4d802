/*
 * Carries what is needed to share a device with another account: a CommissioningWindow, a
 * DeviceDescriptor and a device name, all required, plus an optional room name and
 * NetworkLocation. The constructor enforces the three required fields with null checks, which also
 * covers instances rebuilt from a Parcel through CREATOR. Callers construct requests through
 * builder(), which hands back an implementation of the nested ShareDeviceRequestBuilder interface.
 * equals, hashCode and writeToParcel all use the same five fields, and parcel ids 1 to 5 match the
 * @SafeParcelable.Field ids.
 */
package com.google.android.gms.home.matter.commissioning;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import creator.ShareDeviceRequestCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.home.matter.common.DeviceDescriptor;
import com.google.android.gms.home.matter.common.NetworkLocation;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.Objects;

/** The request to share a device with another Google Account. */
@SafeParcelable.Class(creator = "ShareDeviceRequestCreator")
public class ShareDeviceRequest extends AbstractSafeParcelable {

  @NonNull
  public static final Parcelable.Creator<ShareDeviceRequest> CREATOR = new ShareDeviceRequestCreator();

  /**
   * Obtain a new {@link ShareDeviceRequestBuilder} to construct a new {@link ShareDeviceRequest}.
   *
   * @return A {@link ShareDeviceRequestBuilder} which can be used to build a {@link
   * ShareDeviceRequest}.
   */
  @NonNull
  public static ShareDeviceRequestBuilder builder() {
    // Returns the concrete ShareDeviceRequestBuilderImpl typed as the interface, so callers depend
    // only on the setter methods declared below.
    return new ShareDeviceRequestBuilderImpl();
  }

  @SafeParcelable.Field(id = 1, getter = "getCommissioningWindow")
  public final CommissioningWindow commissioningWindow;

  @SafeParcelable.Field(id = 2, getter = "getDeviceDescriptor")
  public final DeviceDescriptor deviceDescriptor;

  @SafeParcelable.Field(id = 3, getter = "getDeviceName")
  public final String deviceName;

  @Nullable
  @SafeParcelable.Field(id = 4, getter = "getRoomName")
  public final String roomName;

  @Nullable
  @SafeParcelable.Field(id = 5, getter = "getNetworkLocation")
  public final NetworkLocation networkLocation;

  @SafeParcelable.Constructor
  public ShareDeviceRequest(
      @SafeParcelable.Param(id = 1) CommissioningWindow commissioningWindow,
      @SafeParcelable.Param(id = 2) DeviceDescriptor deviceDescriptor,
      @SafeParcelable.Param(id = 3) String deviceName,
      @Nullable @SafeParcelable.Param(id = 4) String roomName,
      @Nullable @SafeParcelable.Param(id = 5) NetworkLocation networkLocation) {
    // Required fields are checked in declaration order, so when both the window and the name are
    // null, the window is the one that fails first.
    this.commissioningWindow = Preconditions.checkNotNull(commissioningWindow);
    this.deviceDescriptor = Preconditions.checkNotNull(deviceDescriptor);
    this.deviceName = Preconditions.checkNotNull(deviceName);
    // The two optional fields are stored without checks; null means no room or location was given.
    this.roomName = roomName;
    this.networkLocation = networkLocation;
  }

  /** Returns the commissioning window the granting user should use to add the device. */
  @NonNull
  public CommissioningWindow getCommissioningWindow() {
    return commissioningWindow;
  }

  /** Returns the device descriptor of the device to share. */
  @NonNull
  public DeviceDescriptor getDeviceDescriptor() {
    return deviceDescriptor;
  }

  /** Returns the name of the device being shared. */
  @NonNull
  public String getDeviceName() {
    return deviceName;
  }

  /**
   * Returns the name of the room the device should be assigned to.
   *
   * @return The name of the room, @Nullable
   */
  @Nullable
  public String getRoomName() {
    return roomName;
  }

  /**
   * Returns the approximate location of the device.
   *
   * @return The approximate location of the device (@Nullable) if known.
   */
  @Nullable
  public NetworkLocation getNetworkLocation() {
    return networkLocation;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ShareDeviceRequest)) {
      return false;
    }
    ShareDeviceRequest other = (ShareDeviceRequest) obj;
    // Equality is field by field and includes the nested CommissioningWindow, whose equals
    // compares its four values, so two requests that differ only in the window's passcode are
    // unequal.
    return Objects.equal(
        commissioningWindow, other.commissioningWindow)
        && Objects.equal(deviceDescriptor, other.deviceDescriptor)
        && Objects.equal(deviceName, other.deviceName)
        && Objects.equal(roomName, other.roomName)
        && Objects.equal(
        networkLocation,
        other.networkLocation);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal requests share a hash.
    return Objects.hashCode(
        commissioningWindow, deviceDescriptor, deviceName, roomName, networkLocation);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The header begin and finish calls bracket the five writes, and the ids used must stay in
    // step with the Field annotations for the creator to read them back.
    int begin = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeParcelable(dest, 1, getCommissioningWindow(), flags, false);
    SafeParcelWriter.writeParcelable(dest, 2, getDeviceDescriptor(), flags, false);
    SafeParcelWriter.writeString(dest, 3, getDeviceName(), false);
    SafeParcelWriter.writeString(dest, 4, getRoomName(), false);
    SafeParcelWriter.writeParcelable(dest, 5, getNetworkLocation(), flags, false);
    SafeParcelWriter.finishObjectHeader(dest, begin);
  }

  /** Builder for {@link ShareDeviceRequest}. */
  public interface ShareDeviceRequestBuilder {

    @NonNull
    ShareDeviceRequestBuilder setCommissioningWindow(@NonNull CommissioningWindow window);

    @NonNull
    ShareDeviceRequestBuilder setDeviceDescriptor(@NonNull DeviceDescriptor deviceDescriptor);

    @NonNull
    ShareDeviceRequestBuilder setDeviceName(@NonNull String name);

    /**
     * Room name and network location may be left unset or passed as null, unlike the three setters
     * above, whose values the constructor requires.
     */
    @NonNull
    ShareDeviceRequestBuilder setRoomName(@Nullable String room);

    @NonNull
    ShareDeviceRequestBuilder setNetworkLocation(@Nullable NetworkLocation networkLocation);

    @NonNull
    ShareDeviceRequest build();
  }
}
