package javax.nqy2;

import java.util.UUID;

/**
 * A Bluetooth UUID. The long constructor takes a 16- or 32-bit short form (0x0100 = L2CAP,
 * 0x1101 = serial port), placed into the Bluetooth base UUID.
 */
public class a4mt {

	static final long BASE_LOW = 0x800000805F9B34FBL;

	final UUID uuid;

	public a4mt(long shortUuid) {
		uuid = new UUID((shortUuid << 32) | 0x1000L, BASE_LOW);
	}

	a4mt(UUID uuid) {
		this.uuid = uuid;
	}

	/** True for the short UUIDs of protocols (SDP, RFCOMM, L2CAP...), which every service uses. */
	boolean isProtocol() {
		long high = uuid.getMostSignificantBits();
		return uuid.getLeastSignificantBits() == BASE_LOW && (high & 0xFFFFFFFFL) == 0x1000L
				&& (high >>> 32) <= 0x0100L;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof a4mt && ((a4mt) o).uuid.equals(uuid);
	}

	@Override
	public int hashCode() {
		return uuid.hashCode();
	}

	@Override
	public String toString() {
		return uuid.toString().replace("-", "").toUpperCase();
	}
}
