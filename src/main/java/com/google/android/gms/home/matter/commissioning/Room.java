/*
 * Wraps a single non-null room name as a parcelable. Both create and the constructor end in the
 * null check. Equality and hashing use only the name, and writeToParcel writes it under id 1.
 */
package com.google.android.gms.home.matter.commissioning;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import creator.RoomCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.Objects;

/** Describes a room for a device in a Home. */
@SafeParcelable.Class(creator = "RoomCreator")
@Deprecated
public final class Room extends AbstractSafeParcelable {

  @NonNull
  public static final Parcelable.Creator<Room> CREATOR = new RoomCreator();

  /**
   * Creates a Room with a given name.
   *
   * @param name The name of the room, @NonNull.
   * @return A new Room with the specified name.
   */
  @NonNull
  public static Room create(@NonNull String name) {
    return new Room(name);
  }

  @SafeParcelable.Field(id = 1, getter = "getName")
  public final String name;

  /**
   * The checkNotNull here is what lets equals call name.equals without a null test.
   */
  @SafeParcelable.Constructor
  public Room(@SafeParcelable.Param(id = 1) @NonNull String name) {
    this.name = Preconditions.checkNotNull(name);
  }

  /**
   * Gets the name of the room.
   *
   * @return The name of the room, @NonNull.
   */
  @NonNull
  public String getName() {
    return name;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Room)) {
      return false;
    }
    Room other = (Room) obj;
    // Comparison is exact and case-sensitive per String.equals, so Kitchen and kitchen are
    // different rooms.
    return name.equals(other.name);
  }

  @Override
  public int hashCode() {
    // Hashes only the name, matching equals, so equal rooms share a hash.
    return Objects.hashCode(name);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int begin = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeString(dest, 1, getName(), false);
    SafeParcelWriter.finishObjectHeader(dest, begin);
  }
}
