package javax.nqy2;

/**
 * Receives the results of an inquiry (uzv.ges8(int,llw)) and of a service search
 * (uzv.ges8(int[],a4mt[],vxvy,llw)).
 */
public interface llw {

	int INQUIRY_COMPLETED = 0;
	int INQUIRY_ERROR = 7;
	int SERVICE_SEARCH_COMPLETED = 1;
	int SERVICE_SEARCH_ERROR = 3;
	int SERVICE_SEARCH_NO_RECORDS = 4;

	/** deviceDiscovered */
	void ges8(vxvy device, vkzq deviceClass);

	/** inquiryCompleted */
	void ges8(int discType);

	/** servicesDiscovered */
	void ges8(int transID, vpu[] records);

	/** serviceSearchCompleted */
	void ges8(int transID, int respCode);
}
