/*
 * Immutable value holder for a network type and a mobile subtype, constructed only by its nested
 * Builder. The Builder stores whatever the setters received, including null or nothing at all, and
 * passes both values to the private constructor. equals, hashCode and toString treat a null field
 * as an ordinary value.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType;

final class NetworkConnectionInfoImpl extends NetworkConnectionInfo {

  private final NetworkType networkType;
  private final MobileSubtype mobileSubtype;

  private NetworkConnectionInfoImpl(NetworkType networkType, MobileSubtype mobileSubtype) {
    this.networkType = networkType;
    this.mobileSubtype = mobileSubtype;
  }

  @Override
  public MobileSubtype getMobileSubtype() {
    return mobileSubtype;
  }

  @Override
  public NetworkType getNetworkType() {
    return networkType;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any NetworkConnectionInfo through its getters, so other implementations
    // holding the same two values count as equal.
    if (o instanceof NetworkConnectionInfo) {
      NetworkConnectionInfo that = (NetworkConnectionInfo) o;
      return (networkType == null ? that.getNetworkType() == null : networkType.equals(that.getNetworkType()))
           && (mobileSubtype == null ? that.getMobileSubtype() == null : mobileSubtype.equals(that.getMobileSubtype()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields by multiplying by 1000003 and xoring each hash in; with both fields null
    // the int product wraps, giving 1000003 * 1000003 = -721379959.
    int h = 1;
    h *= 1000003;
    h ^= (networkType == null) ? 0 : networkType.hashCode();
    h *= 1000003;
    h ^= (mobileSubtype == null) ? 0 : mobileSubtype.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "NetworkConnectionInfo{"
        + "networkType=" + networkType + ", "
        + "mobileSubtype=" + mobileSubtype
        + "}";
  }

  static final class Builder extends NetworkConnectionInfo.Builder {
    private NetworkConnectionInfo.NetworkType networkType;
    private NetworkConnectionInfo.MobileSubtype mobileSubtype;

    @Override
    public NetworkConnectionInfo build() {
      return new NetworkConnectionInfoImpl(
          networkType,
          mobileSubtype);
    }
    @Override
    public NetworkConnectionInfo.Builder setMobileSubtype(NetworkConnectionInfo.MobileSubtype mobileSubtype) {
      this.mobileSubtype = mobileSubtype;
      return this;
    }
    @Override
    public NetworkConnectionInfo.Builder setNetworkType(NetworkConnectionInfo.NetworkType networkType) {
      this.networkType = networkType;
      return this;
    }
  }

}
