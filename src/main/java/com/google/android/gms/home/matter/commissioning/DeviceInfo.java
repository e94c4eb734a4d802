/*
 * Describes a device being added, as an immutable parcelable: Matter vendor and product ids, an
 * optional Discriminator, and an optional Bluetooth address, NetworkLocation and hotspot SSID.
 * DeviceInfoBuilder only sets the ids and the discriminator, so the last three fields are filled
 * only through the constructor, as when CREATOR reads a Parcel. validateBluetoothAddress accepts a
 * null address or one the platform BluetoothAdapter check accepts. equals, hashCode and
 * writeToParcel all cover the same six fields, with parcel ids 1 to 6 matching the
 * @SafeParcelable.Field ids.
 */
package com.google.android.gms.home.matter.commissioning;

import android.bluetooth.BluetoothAdapter;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import creator.DeviceInfoCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.home.matter.common.Discriminator;
import com.google.android.gms.home.matter.common.NetworkLocation;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.Objects;

/** Represents an accessory or device being added to a Home. */
@SafeParcelable.Class(creator = "DeviceInfoCreator", validate = true)
public final class DeviceInfo extends AbstractSafeParcelable {

  @NonNull
  public static final Parcelable.Creator<DeviceInfo> CREATOR = new DeviceInfoCreator();

  /**
   * Obtain a new {@link DeviceInfoBuilder} to construct a new {@link DeviceInfo}.
   *
   * @return A {@link DeviceInfoBuilder} which can be used to build a {@link DeviceInfo}.
   */
  @NonNull
  public static DeviceInfoBuilder builder() {
    return new DeviceInfoBuilder();
  }

  @SafeParcelable.Field(id = 1, getter = "getVendorId")
  public final int vendorId;

  @SafeParcelable.Field(id = 2, getter = "getProductId")
  public final int productId;

  /**
   * Null when the device's discriminator is not known; the constructor stores it without a check.
   */
  @Nullable
  @SafeParcelable.Field(id = 3, getter = "getDiscriminator")
  public final Discriminator discriminator;

  /**
   * Not checked by the constructor; the format is enforced only when validateBluetoothAddress
   * runs.
   */
  @Nullable
  @SafeParcelable.Field(id = 4, getter = "getBluetoothAddress")
  public final String bluetoothAddress;

  @Nullable
  @SafeParcelable.Field(id = 5, getter = "getNetworkLocation")
  public final NetworkLocation networkLocation;

  @Nullable
  @SafeParcelable.Field(id = 6, getter = "getHotspotSsid")
  public final String hotspotSsid;

  /** @hide */
  @SafeParcelable.Constructor
  public DeviceInfo(
      @SafeParcelable.Param(id = 1) int vendorId,
      @SafeParcelable.Param(id = 2) int productId,
      @Nullable @SafeParcelable.Param(id = 3) Discriminator discriminator,
      @Nullable @SafeParcelable.Param(id = 4) String bluetoothAddress,
      @Nullable @SafeParcelable.Param(id = 5) NetworkLocation networkLocation,
      @Nullable @SafeParcelable.Param(id = 6) String hotspotSsid) {
    this.vendorId = vendorId;
    this.productId = productId;
    this.discriminator = discriminator;
    this.bluetoothAddress = bluetoothAddress;
    this.networkLocation = networkLocation;
    this.hotspotSsid = hotspotSsid;
  }

  /**
   * The Matter vendor identifier for this device.
   *
   * @return The vendor_id for this device.
   */
  public int getVendorId() {
    return vendorId;
  }

  /**
   * The Matter product identifier for this device.
   *
   * @return The product_id for this device.
   */
  public int getProductId() {
    return productId;
  }

  /**
   * The {@link Discriminator} of the device to be added to Google Home.
   *
   * @return The discriminator of the device, or {@code null} if the device's discriminator is not
   * known.
   */
  @Nullable
  public Discriminator getDiscriminator() {
    return discriminator;
  }

  /**
   * A null address passes; any other address must be accepted by
   * BluetoothAdapter.checkBluetoothAddress, which requires six colon-separated pairs of uppercase
   * hex digits, so 00:1A:2B:3C:4D:5E passes and 00:1a:2b:3c:4d:5e fails.
   */
  public final void validateBluetoothAddress() {
    boolean valid =
        bluetoothAddress == null || BluetoothAdapter.checkBluetoothAddress(bluetoothAddress);
    // String.valueOf is used for the message text only; a null address never fails the check
    // above.
    Preconditions.checkArgument(valid, "Invalid Bluetooth address %s", String.valueOf(bluetoothAddress));
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof DeviceInfo)) {
      return false;
    }
    DeviceInfo other = (DeviceInfo) obj;
    // Ids are compared directly as ints, and the four object fields go through
    // Objects.equal.
    return vendorId == other.vendorId
        && productId == other.productId
        && Objects.equal(discriminator, other.discriminator)
        && Objects.equal(bluetoothAddress, other.bluetoothAddress)
        && Objects.equal(networkLocation, other.networkLocation)
        && Objects.equal(hotspotSsid, other.hotspotSsid);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(
        vendorId, productId, discriminator, bluetoothAddress, networkLocation, hotspotSsid);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int begin = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, getVendorId());
    SafeParcelWriter.writeInt(dest, 2, getProductId());
    SafeParcelWriter.writeParcelable(dest, 3, getDiscriminator(), flags, false);
    // The three nullable fields are written like the rest; their ids 4 to 6 must stay in step with
    // the Field annotations.
    SafeParcelWriter.writeString(dest, 4, bluetoothAddress, false);
    SafeParcelWriter.writeParcelable(dest, 5, networkLocation, flags, false);
    SafeParcelWriter.writeString(dest, 6, hotspotSsid, false);
    SafeParcelWriter.finishObjectHeader(dest, begin);
  }

  /** Builder for {@link DeviceInfo}. */
  public static final class DeviceInfoBuilder {

    /**
     * Both default to 0 when their setters are never called, and build does not check them.
     */
    public int vendorId;
    public int productId;

    /**
     * Stays null if setDiscriminator is never called, and build passes it through unchanged.
     */
    @Nullable public Discriminator discriminator;

    public DeviceInfoBuilder() {}

    /**
     * Obtain a {@link DeviceInfo} from the values set on this {@link DeviceInfoBuilder}.
     *
     * @return A new {@link DeviceInfo}.
     */
    @NonNull
    public DeviceInfo build() {
      // Bluetooth address, network location and hotspot SSID are always null in instances built
      // here.
      return new DeviceInfo(vendorId, productId, discriminator, null, null, null);
    }

    /**
     * Sets the {@link Discriminator} associated with the device.
     *
     * @param discriminator The discriminator for the device
     * @return A reference to this {@link DeviceInfoBuilder}
     */
    @NonNull
    public DeviceInfoBuilder setDiscriminator(@Nullable Discriminator discriminator) {
      // checkNotNull rejects a null argument, so to keep the discriminator unknown, leave this
      // setter uncalled.
      this.discriminator = Preconditions.checkNotNull(discriminator);
      return this;
    }

    /**
     * Sets the Matter product identifier reported by the device.
     *
     * @param productId The Matter product identifier for this device.
     * @return A reference to this {@link DeviceInfoBuilder}.
     */
    @NonNull
    public DeviceInfoBuilder setProductId(int productId) {
      this.productId = productId;
      return this;
    }

    /**
     * Sets the Matter vendor identifier reported by the device.
     *
     * @param vendorId The Matter vendor identifier for this device.
     * @return A reference to this {@link DeviceInfoBuilder}.
     */
    @NonNull
    public DeviceInfoBuilder setVendorId(int vendorId) {
      this.vendorId = vendorId;
      return this;
    }
  }
}
