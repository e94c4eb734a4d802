/*
 * Holds an IP address and port as a parcelable value. Instances come from an InetAddress, from an
 * address string through the static factories, or from a parcel through the annotated constructor,
 * which prefers raw bytes under id 1 over the formatted string under id 3. Writing to a parcel
 * emits only the port (id 2) and the formatted address with any IPv6 scope id, so a round trip
 * rebuilds the address from that string.
 */
package com.google.android.gms.home.matter.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.common.net.InetAddresses;

import creator.NetworkLocationCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.Objects;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * Id 1 is reserved and never written here; writeToParcel emits only ids 2 and 3.
 */
@SafeParcelable.Class(creator = "NetworkLocationCreator")
@SafeParcelable.Reserved(1)
public final class NetworkLocation extends AbstractSafeParcelable {

  @NonNull
  public static final Parcelable.Creator<NetworkLocation> CREATOR = new NetworkLocationCreator();

  /**
   * The address is parcelled as the string from getFormattedIpAddress, not as bytes.
   */
  @SafeParcelable.Field(getter = "getFormattedIpAddress", id = 3, type = "java.lang.String")
  public final InetAddress address;

  @SafeParcelable.Field(getter = "getPort", id = 2)
  public final int port;

  public NetworkLocation(InetAddress address, int port) {
    // A null address is rejected here, so equals, hashCode and toString can assume it is non-null.
    this.address = Preconditions.checkNotNull(address);
    // The port is not range-checked; any int, including a negative one, is stored as given.
    this.port = port;
  }

  /** Builds the location from the raw address bytes if present, else from the formatted address. */
  @SafeParcelable.Constructor
  public NetworkLocation(
      @Nullable @SafeParcelable.RemovedParam(id = 1) byte[] rawAddress,
      @SafeParcelable.Param(id = 2) int port,
      @SafeParcelable.Param(id = 3) String formattedAddress) {
    // When rawAddress is non-null it wins, and formattedAddress is ignored even if present.
    this(
        rawAddress != null ? addressFromBytes(rawAddress) : InetAddresses.forString(formattedAddress),
        port);
  }

  public static InetAddress addressFromBytes(byte[] rawAddress) {
    try {
      // Only 4-byte or 16-byte arrays parse; any other length, such as three bytes, becomes an
      // IllegalArgumentException that lists the bytes.
      return InetAddress.getByAddress(rawAddress);
    } catch (UnknownHostException e) {
      throw new IllegalArgumentException(
          "Failed to parse IP address " + Arrays.toString(rawAddress), e);
    }
  }

  @NonNull
  public static NetworkLocation fromAddressString(
      @NonNull String address, int port) {
    return fromAddress(InetAddresses.forString(address), port);
  }

  @NonNull
  public static NetworkLocation fromAddress(@NonNull InetAddress address, int port) {
    return new NetworkLocation(address, port);
  }

  @NonNull
  public InetAddress getAddress() {
    return address;
  }

  public int getPort() {
    return port;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof NetworkLocation)) {
      return false;
    }
    NetworkLocation other = (NetworkLocation) obj;
    // Scope ids are compared only when both addresses are IPv6.
    return this.port == other.port
        && this.address.equals(other.address)
        && (!(this.address instanceof Inet6Address) || !(other.address instanceof Inet6Address)
            || ((Inet6Address) this.address).getScopeId() == ((Inet6Address) other.address).getScopeId());
  }

  @Override
  public int hashCode() {
    // Scope ids are left out of the hash, so locations that differ only by scope id share a hash,
    // which equals allows because it is stricter.
    return Objects.hashCode(address, port);
  }

  @NonNull
  @Override
  public String toString() {
    // With port 5540 the text ends in "[5540]".
    return getFormattedIpAddress() + "[" + port + "]";
  }

  @NonNull
  public String getFormattedIpAddress() {
    InetAddress inetAddress = address;
    // Guava writes the scope after a "%" itself; it is left out here and appended below by number.
    String formattedIp = InetAddresses.toAddrString(inetAddress).replaceFirst("%.*$", "");
    if (inetAddress instanceof Inet6Address) {
      int scopeId = ((Inet6Address) inetAddress).getScopeId();
      // A scope id of 0 is omitted; a scope id of 3 appends "%3".
      if (scopeId > 0) {
        formattedIp = formattedIp + "%" + scopeId;
      }
    }
    return formattedIp;
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    int header = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 2, getPort());
    SafeParcelWriter.writeString(dest, 3, getFormattedIpAddress(), false);
    // Closing the header after both fields records the object's length in the parcel.
    SafeParcelWriter.finishObjectHeader(dest, header);
  }
}
