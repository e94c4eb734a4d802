/*
 * Holds the four values of a Matter commissioning window as an immutable parcelable:
 * discriminator, setup passcode, opening timestamp in milliseconds and duration in seconds.
 * Callers fill a CommissioningWindowBuilder in any order, and its build checks that all four were
 * set before calling the constructor. The passcode range, the insecure-passcode list and the
 * positive timestamp and duration rules are enforced only in the builder setters. The constructor
 * itself only rejects a null discriminator, so instances read back through CREATOR are not put
 * through the setter checks. writeToParcel emits the fields under ids 1 to 4, which must match the
 * @SafeParcelable.Field ids the creator reads.
 */
package com.google.android.gms.home.matter.commissioning;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.home.matter.common.Discriminator;
import com.google.common.collect.ImmutableSet;

import creator.CommissioningWindowCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.Objects;

/** Represents a pairing mode for adding Matter devices. */
@SafeParcelable.Class(creator = "CommissioningWindowCreator")
public final class CommissioningWindow extends AbstractSafeParcelable {

  /**
   * Used to recreate instances from a Parcel; it reads the fields that writeToParcel writes, keyed
   * by the same ids.
   */
  @NonNull
  public static final Parcelable.Creator<CommissioningWindow> CREATOR = new CommissioningWindowCreator();

  /**
   * Obtain a {@link CommissioningWindowBuilder} to construct a new commissioning window.
   *
   * @return A {@link CommissioningWindowBuilder} which can be used to build a {@link
   * CommissioningWindow}.
   */
  @NonNull
  public static CommissioningWindowBuilder builder() {
    // Each call returns a fresh builder with all four fields null, so no state is shared between
    // builds started here.
    return new CommissioningWindowBuilder();
  }

  @SafeParcelable.Field(id = 1, getter = "getDiscriminator")
  public final Discriminator discriminator;

  @SafeParcelable.Field(id = 2, getter = "getPasscode")
  public final long passcode;

  @SafeParcelable.Field(id = 3, getter = "getWindowOpenMillis")
  public final long windowOpenMillis;

  @SafeParcelable.Field(id = 4, getter = "getDurationSeconds")
  public final long durationSeconds;

  /** @hide */
  @SafeParcelable.Constructor
  public CommissioningWindow(
      @SafeParcelable.Param(id = 1) @NonNull Discriminator discriminator,
      @SafeParcelable.Param(id = 2) long passcode,
      @SafeParcelable.Param(id = 3) long windowOpenMillis,
      @SafeParcelable.Param(id = 4) long durationSeconds) {
    // Only the discriminator is checked on this path; passcode, timestamp and duration are stored
    // as given, and their range rules live in the builder setters.
    this.discriminator = Preconditions.checkNotNull(discriminator);
    this.passcode = passcode;
    this.windowOpenMillis = windowOpenMillis;
    this.durationSeconds = durationSeconds;
  }

  /**
   * The discriminator associated with this commissioning window.
   *
   * @return The {@link Discriminator} for this commissioning window.
   */
  @NonNull
  public Discriminator getDiscriminator() {
    return discriminator;
  }

  /**
   * The timestamp in milliseconds at which this commissioning window opens.
   *
   * @return The timestamp at which this commissioning window opens.
   */
  public long getWindowOpenMillis() {
    return windowOpenMillis;
  }

  /**
   * The setup passcode associated with this commissioning window.
   *
   * @return The setup passcode associated with this commissioning window.
   */
  @IntRange(from = 0, to = 99999998)
  public long getPasscode() {
    return passcode;
  }

  /**
   * The duration in seconds for which this commissioning window can be used to add devices.
   *
   * @return The duration with second precision.
   */
  public long getDurationSeconds() {
    return durationSeconds;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CommissioningWindow)) {
      return false;
    }
    CommissioningWindow other = (CommissioningWindow) obj;
    // Two windows are equal only when all four fields match, and hashCode hashes the same four
    // fields, so equal windows share a hash.
    return Objects.equal(discriminator, other.discriminator)
        && Objects.equal(passcode, other.passcode)
        && Objects.equal(windowOpenMillis, other.windowOpenMillis)
        && Objects.equal(durationSeconds, other.durationSeconds);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(discriminator, passcode, windowOpenMillis, durationSeconds);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // beginObjectHeader returns the header position, and finishObjectHeader needs it to complete
    // the header once all fields are written, so every field write must sit between the two calls.
    int begin = SafeParcelWriter.beginObjectHeader(dest);
    // Ids 1 to 4 here must match the @SafeParcelable.Field ids; changing one without the other
    // breaks reading the parcel back.
    SafeParcelWriter.writeParcelable(dest, 1, getDiscriminator(), flags, false);
    SafeParcelWriter.writeLong(dest, 2, getPasscode());
    SafeParcelWriter.writeLong(dest, 3, getWindowOpenMillis());
    SafeParcelWriter.writeLong(dest, 4, getDurationSeconds());
    SafeParcelWriter.finishObjectHeader(dest, begin);
  }

  /** Builder for {@link CommissioningWindow}. */
  public static final class CommissioningWindowBuilder {

    /**
     * Fixed passcodes that setPasscode refuses even when they are in range; 99999999 is also above
     * the 99999998 ceiling, so the range check rejects it before this list is consulted.
     */
    public static final ImmutableSet<Long> INSECURE_PASSCODES =
        ImmutableSet.of(
            11111111L, 22222222L, 33333333L, 44444444L, 55555555L, 66666666L,
            new Long[] {77777777L, 88888888L, 99999999L, 12345678L, 87654321L});

    /**
     * All four fields start null, which is how build tells an unset value from a set one; the
     * boxed Long types are needed for that, since a primitive 0 could not mark absence.
     */
    @Nullable
    public Discriminator discriminator;
    @Nullable
    public Long windowOpenMillis;
    @Nullable
    public Long passcode;
    @Nullable
    public Long durationSeconds;

    /**
     * Sets the discriminator for this commissioning window.
     *
     * <p>This method must be called before calling {@link #build}.
     *
     * @param discriminator The discriminator for the commissioning window being built.
     * @return A reference to this {@link CommissioningWindowBuilder}.
     */
    @NonNull
    public CommissioningWindowBuilder setDiscriminator(@NonNull Discriminator discriminator) {
      this.discriminator = discriminator;
      return this;
    }

    /**
     * Specifies the amount of time the resulting {@link CommissioningWindow} will be open for.
     *
     * <p>This method must be called before calling {@link #build}.
     *
     * @param durationSeconds The number of seconds the commissioning window is open for.
     * @return A reference to this {@link CommissioningWindowBuilder}.
     */
    @NonNull
    public CommissioningWindowBuilder setDurationSeconds(@IntRange(from = 1) long durationSeconds) {
      // Zero and negative durations are refused before the field is assigned; for example
      // setDurationSeconds(0) fails while setDurationSeconds(1) is accepted.
      Preconditions.checkArgument(
          durationSeconds >= 1,
          "Must provide a valid duration.");
      this.durationSeconds = durationSeconds;
      return this;
    }

    /**
     * Sets the setup passcode for the commissioning window.
     *
     * <p>This method must be called before calling {@link #build}.
     *
     * @param passcode A passcode to be used when adding a device to Google Home.
     * @return A reference to this {@link CommissioningWindowBuilder}.
     */
    @NonNull
    public CommissioningWindowBuilder setPasscode(
        @IntRange(from = 0, to = 99999998) long passcode) {
      // The range check runs before the list check; for example 12345678 passes the range test of
      // 0 to 99999998 and then fails as insecure, while 100000000 fails on range.
      Preconditions.checkArgument(
          passcode >= 0 && passcode <= 99999998,
          "Passcode %s out of range.",
          passcode);
      Preconditions.checkArgument(
          !INSECURE_PASSCODES.contains(passcode),
          "Passcode %s is insecure.",
          passcode);

      // Stored boxed so that build can tell the passcode has been set.
      this.passcode = Long.valueOf(passcode);
      return this;
    }

    /**
     * Sets the timestamp in milliseconds at which the resulting {@link CommissioningWindow} will
     * be open.
     *
     * <p>This method must be called before calling {@link #build}.
     *
     * @param windowOpenMillis The millisecond timestamp of when the commissioning window can be
     * used.
     * @return A reference to this {@link CommissioningWindowBuilder}.
     */
    @NonNull
    public CommissioningWindowBuilder setWindowOpenMillis(@IntRange(from = 1) long windowOpenMillis) {
      // Rejects 0 and negative values; there is no upper bound and no comparison with the current
      // time here.
      Preconditions.checkArgument(
          windowOpenMillis >= 1,
          "Must provide a valid timestamp.");
      this.windowOpenMillis = windowOpenMillis;
      return this;
    }

    /**
     * Build a {@link CommissioningWindow} from the values set on the {@link
     * CommissioningWindowBuilder}.
     *
     * @return A new {@link CommissioningWindow}.
     */
    @NonNull
    public CommissioningWindow build() {
      // Required fields are checked in turn, so the first unset one, in the order discriminator,
      // passcode, timestamp, duration, is the one named in the failure message.
      Preconditions.checkState(
          discriminator != null,
          "A discriminator must be specified");
      Preconditions.checkState(
          passcode != null,
          "A passcode must be specified");
      Preconditions.checkState(
          windowOpenMillis != null,
          "A window open timestamp must be specified");
      Preconditions.checkState(
          durationSeconds != null,
          "A duration must be specified");

      // checkNotNull repeats the state checks and hands back each value, which is unwrapped from
      // Long to the primitive the constructor takes.
      return new CommissioningWindow(
          Preconditions.checkNotNull(discriminator),
          Preconditions.checkNotNull(passcode).longValue(),
          Preconditions.checkNotNull(windowOpenMillis).longValue(),
          Preconditions.checkNotNull(durationSeconds).longValue());
    }
  }
}
