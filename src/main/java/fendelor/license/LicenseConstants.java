/*
 * Holds shared LicenseFeatureList instances, each built from a fixed 40-digit hex string, and
 * declares the operations an implementing license store must offer. Because interface fields are
 * static and final, each constant is a single object shared by every user, so its usageCount and
 * any entries added to it persist for all callers until resetCount or clearEntries.
 */
package fendelor.license;

// -----------------------------------------------------------------------------

public interface LicenseConstants
{
  // ---------------------------------------------------------------------------

  LicenseFeatureList ZERO_ID =
    new LicenseFeatureList("0000000000000000000000000000000000000000") ;
  /**
   * The controller ids share a common prefix and differ only in their last digits.
   */
  LicenseFeatureList CONTROLLER_ID_1 =
    new LicenseFeatureList("030000002CA04B70EA670FCE95E9339A0AA47416") ;
  LicenseFeatureList CONTROLLER_ID_2 =
    new LicenseFeatureList("030000002CA04B70EA670FCE95E9339A0AA47408") ;
  LicenseFeatureList CONTROLLER_ID_3 =
    new LicenseFeatureList("030000002CA04B70EA670FCE95E9339A0AA47432") ;
  LicenseFeatureList CONTROLLER_ID_4 =
    new LicenseFeatureList("030000002CA04B70EA670FCE95E9339A0AA47408") ;

  // No default key ships with the app: the empty key matches no map's key (AnchorValidator
  // compares authInfo.length bytes), so every keyed map goes through the area check.
  LicenseFeatureList DEFAULT_LICENSE =
    new LicenseFeatureList("") ;

  /**
   * Device and service ids share the same 32-digit prefix; the next two digits are 31 for every
   * device id, and the last six count up from 000000.
   */
  LicenseFeatureList DEVICE_ID_0 = 
    new LicenseFeatureList("707C3DFEDB51775ED07A2DEE50A6DE7F31000000") ;
  LicenseFeatureList DEVICE_ID_1 = 
    new LicenseFeatureList("707C3DFEDB51775ED07A2DEE50A6DE7F31000001") ;
  LicenseFeatureList DEVICE_ID_2 = 
    new LicenseFeatureList("707C3DFEDB51775ED07A2DEE50A6DE7F31000002") ;
  LicenseFeatureList DEVICE_ID_3 = 
    new LicenseFeatureList("707C3DFEDB51775ED07A2DEE50A6DE7F31000003") ;
  LicenseFeatureList DEVICE_ID_4 = 
    new LicenseFeatureList("707C3DFEDB51775ED07A2DEE50A6DE7F31000004") ;

  /**
   * Service ids use 32 for the first five (counting 000000 to 000004), then 33 and 34 for the last
   * two.
   */
  LicenseFeatureList SERVICE_ID_0 = 
    new LicenseFeatureList("707C3DFEDB51775ED07A2DEE50A6DE7F32000000") ;
  LicenseFeatureList SERVICE_ID_1 = 
    new LicenseFeatureList("707C3DFEDB51775ED07A2DEE50A6DE7F32000001") ;
  LicenseFeatureList SERVICE_ID_2 = 
    new LicenseFeatureList("707C3DFEDB51775ED07A2DEE50A6DE7F32000002") ;
  LicenseFeatureList SERVICE_ID_3 = 
    new LicenseFeatureList("707C3DFEDB51775ED07A2DEE50A6DE7F32000003") ;
  LicenseFeatureList SERVICE_ID_4 = 
    new LicenseFeatureList("707C3DFEDB51775ED07A2DEE50A6DE7F32000004") ;
  LicenseFeatureList SERVICE_ID_5 = 
    new LicenseFeatureList("707C3DFEDB51775ED07A2DEE50A6DE7F33000001") ;
  LicenseFeatureList SERVICE_ID_6 = 
    new LicenseFeatureList("707C3DFEDB51775ED07A2DEE50A6DE7F34000000") ;

  // ---------------------------------------------------------------------------

  boolean isReady() ;

  void refresh() ;

  /**
   * Takes the key as raw bytes rather than as a LicenseFeatureList and returns an array, so one
   * key can yield several records.
   */
  LicenseRecord[] findByKey(byte[] cId) ;

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
