package javax.nqy2;

/**
 * A service found on a remote device by a service search.
 */
public class vpu {

	final vxvy device;
	final a4mt serviceClass;

	vpu(vxvy device, a4mt serviceClass) {
		this.device = device;
		this.serviceClass = serviceClass;
	}

	/**
	 * The "btspp://" URL that connects to the service.
	 *
	 * @param requiredSecurity 0 none, 1 authenticate, 2 authenticate and encrypt
	 */
	public String ges8(int requiredSecurity, boolean mustBeMaster) {
		return "btspp://" + device.ges8() + ":1;authenticate=" + (requiredSecurity > 0)
				+ ";encrypt=" + (requiredSecurity > 1) + ";master=" + mustBeMaster;
	}
}
