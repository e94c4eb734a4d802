/*
 * Carries the result of a commissioning flow (a room list, an optional device name hint and an
 * optional token) across process boundaries as a SafeParcelable. Instances come either from the
 * Builder or from CREATOR rebuilding one out of a Parcel. Both paths end in the @Constructor,
 * whose @Param ids must match the @Field ids and the ids that writeToParcel writes. Every field is
 * final, so a built object never changes; equals and hashCode cover all three fields.
 */
package com.google.android.gms.home.matter.commissioning;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ao.CommissioningCompleteMetadataCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.common.collect.ImmutableList;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

@SafeParcelable.Class(creator = "CommissioningCompleteMetadataCreator")
public final class CommissioningCompleteMetadata extends AbstractSafeParcelable {
  @NonNull
  public static final Parcelable.Creator<CommissioningCompleteMetadata> CREATOR =
      new CommissioningCompleteMetadataCreator();

  /**
   * Field id 1; renumbering any id breaks reading of parcels written with the old numbering.
   */
  @Field(getter = "getRooms", id = 1)
  @SuppressWarnings("AndroidApiChecker")
  public final List<Room> rooms;

  @Nullable
  @Field(getter = "getDeviceNameHint", id = 2)
  public final String deviceNameHint;

  @Nullable
  @Field(getter = "getToken", id = 3)
  public final String token;

  /**
   * Constructs a builder of {@link CommissioningCompleteMetadata}.
   */
  @NonNull
  public static CommissioningCompleteMetadata.Builder builder() {
    return new Builder();
  }

  @Constructor
  @SuppressWarnings("AndroidApiChecker")
  public CommissioningCompleteMetadata(
      @Param(id = 1) List<Room> rooms,
      @Param(id = 2) @Nullable String deviceNameHint,
      @Param(id = 3) @Nullable String token) {
    // Rooms are stored only as the result of ImmutableList.copyOf, never as the caller's reference directly;
    // the two optional strings are stored as given, null included.
    this.rooms = ImmutableList.copyOf(rooms);
    this.deviceNameHint = deviceNameHint;
    this.token = token;
  }

  /** Returns a friendly name for the device. */
  @Nullable
  public String getDeviceNameHint() {
    return deviceNameHint;
  }

  /** Returns the token. */
  @Nullable
  public String getToken() {
    return token;
  }

  /** Returns the list of rooms. */
  @Deprecated
  @NonNull
  @SuppressWarnings("AndroidApiChecker")
  public List<Room> getRooms() {
    return rooms;
  }

  /**
   * Compares rooms with List.equals, so the same rooms in a different order make the objects
   * unequal; the two nullable strings are compared with Objects.equal.
   */
  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CommissioningCompleteMetadata)) {
      return false;
    }
    CommissioningCompleteMetadata that = (CommissioningCompleteMetadata) obj;
    return this.rooms.equals(that.rooms)
        && Objects.equal(this.deviceNameHint, that.deviceNameHint)
        && Objects.equal(this.token, that.token);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields equals compares, so equal instances always hash alike.
    return Objects.hashCode(rooms, deviceNameHint, token);
  }

  @Override
  public void writeToParcel(@NonNull Parcel out, int flags) {
    // The header begun here must be closed by finishObjectHeader after the last field, so every
    // field write has to sit between the two calls.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
    // Each write carries its field id, so the order of writes here does not have to match the
    // order of constructor parameters.
    SafeParcelWriter.writeTypedList(out, 1, getRooms(), false);
    SafeParcelWriter.writeString(out, 2, getDeviceNameHint(), false);
    SafeParcelWriter.writeString(out, 3, getToken(), false);
    SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
  }

  /** Builder of CommissioningCompleteMetadata. */
  public static final class Builder {
    @SuppressWarnings("AndroidApiChecker")
    public List<Room> rooms;

    @Nullable
    public String deviceNameHint;

    @Nullable
    public String token;

    @SuppressWarnings("AndroidApiChecker")
    public Builder() {
      // Starts rooms from ImmutableList.of(), so build can run without setRooms ever being called.
      rooms = ImmutableList.of();
    }

    /**
     * Sets the list of rooms.
     *
     * @param rooms The new list of rooms.
     * @return This builder.
     */
    @Deprecated
    @NonNull
    @SuppressWarnings("AndroidApiChecker")
    public Builder setRooms(@NonNull List<Room> rooms) {
      // Passes the list through Preconditions.checkNotNull before storing it; the stored reference
      // is the caller's own list, so changes the caller makes before build still show up.
      this.rooms = Preconditions.checkNotNull(rooms);
      return this;
    }

    /**
     * Returns the list of rooms.
     */
    @Deprecated
    @NonNull
    @SuppressWarnings("AndroidApiChecker")
    public List<Room> getRooms() {
      return rooms;
    }

    /**
     * Sets a friendly name for the device.
     *
     * @param deviceNameHint A friendly name for the device.
     */
    @SuppressWarnings("AndroidApiChecker")
    @NonNull
    public Builder setDeviceNameHint(@Nullable String deviceNameHint) {
      // Null is accepted and clears a hint set earlier.
      this.deviceNameHint = deviceNameHint;
      return this;
    }

    /**
     * Returns a friendly name for the device.
     */
    @Nullable
    public String getDeviceNameHint() {
      return deviceNameHint;
    }

    /**
     * Sets the token.
     *
     * @param token The token.
     */
    @NonNull
    public Builder setToken(@Nullable String token) {
      this.token = token;
      return this;
    }

    /**
     * Returns the token.
     */
    @Nullable
    public String getToken() {
      return token;
    }

    /**
     * Builds the {@link CommissioningCompleteMetadata}.
     */
    @SuppressWarnings("AndroidApiChecker")
    @NonNull
    public CommissioningCompleteMetadata build() {
      // Can be called repeatedly; each call makes a new instance from the builder's current
      // values.
      return new CommissioningCompleteMetadata(rooms, deviceNameHint, token);
    }
  }
}
