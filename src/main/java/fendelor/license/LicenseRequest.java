/*
 * Parses the fields of a license request and supplies helpers that SignedLicense and
 * LicenseRecordImpl build on: the crypt routine, the conversion of a byte field to an int, and a
 * way to rethrow checked exceptions. The byte constructor runs crypt over the whole array and then
 * readFrom reads the fields in a fixed order. Until readFrom runs, the fields hold the defaults
 * set in the initializer block.
 */
package fendelor.license;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import fendelor.apps.commands.DeviceKeys;
import fendelor.apps.commands.KeyDerivation;
import fendelor.app.util.StreamCipher;

// -----------------------------------------------------------------------------

/**
 * Base to access a license.
 */

public class LicenseRequest
  extends
    DeviceKeys
{
  // ---------------------------------------------------------------------------

  public int version ;
  public int timestamp ;
  public byte licenseType ;
  public byte subType ;
  public int machineId ;
  public String customerId ;
  public byte[] checkKey ;
  public byte[] hashBytes ;
  public byte[] fingerprint ;
  public int counter ;

  {
    // readFrom overwrites all ten fields, so these defaults only remain for objects made through
    // the protected constructor.
    version = 30001 ;
    timestamp = 0 ;
    licenseType = (byte) 0 ;
    subType = (byte) 0 ;
    machineId = 0 ;
    customerId = "" ;
    checkKey = null ;
    hashBytes = null ;
    fingerprint = null ;
    counter = 0 ;
  }

  // ---------------------------------------------------------------------------

  protected LicenseRequest()
  {
  }

  // ---------------------------------------------------------------------------

  public LicenseRequest(byte[] data) throws IOException
  {
    // Runs crypt over the whole array from offset 0, unlike LicenseRecordImpl, which skips the
    // first 20 bytes.
    data = crypt(false, data, 0, data.length, null) ;

    readFrom(new ByteArrayInputStream(data)) ;
  }

  // ---------------------------------------------------------------------------

  public boolean hasHash()
  {
    // True as soon as one hash byte is non-zero; a null hash or one of only zero bytes counts as
    // absent.
    boolean ret = false ;
    if (hashBytes != null)
    {
      for (int p = 0 ; p < hashBytes.length ; p++)
      {
        if (hashBytes[p] != 0)
        {
          ret = true ;
          break ;
        }
      }
    }
    return ret ;
  }

  // ---------------------------------------------------------------------------

  public int getFingerprint()
  {
    return bytesToLicenseInt(fingerprint) ;
  }

  // ---------------------------------------------------------------------------

  public static int bytesToLicenseInt(byte[] bytes)
  {
    // Multiplies packFirstInt of the bytes by 256 and adds the last byte as 0 to 255: if
    // packFirstInt gives 5 and the last byte is 0x10, the result is 5 * 256 + 16 = 1296. Large
    // packed values wrap in int arithmetic, and an empty array throws.
    return packFirstInt(bytes, 0) * 256 + (bytes[bytes.length - 1] & 0xFF) ;
  }

  // ---------------------------------------------------------------------------

  protected void readFrom(InputStream stream) throws IOException
  {
    try
    {
      DataInputStream dStream = toDataInput(stream) ;

      // Read order is version, timestamp, type, subtype, machine id, customer id, the three
      // 20-byte fields and the counter; SignedLicense.readFrom continues on the same stream after
      // the counter.
      version = dStream.readShort() ;
      timestamp = dStream.readInt() ;
      licenseType = dStream.readByte() ;
      subType = dStream.readByte() ;
      machineId = dStream.readInt() ;
      checkKey = new byte[20] ;
      hashBytes = new byte[20] ;
      fingerprint = new byte[20] ;
      customerId = dStream.readUTF() ;
      dStream.read(checkKey) ;
      dStream.read(hashBytes) ;
      dStream.read(fingerprint) ;
      counter = dStream.readInt() ;
    }
    catch (Exception e)
    {
      // Any failure, including a stream that ends early, is wrapped in a plain Exception carrying
      // the original text and thrown undeclared, so a caller that only catches IOException does
      // not catch it.
      throw rethrow(new Exception("LicenseRequest.fromStream " + e)) ;
    }
  }

  // ---------------------------------------------------------------------------

  public static byte[] crypt(boolean enc, byte[] data, int start, int len, byte[] key)
  {
    // enc selects apply, otherwise decrypt, over len bytes of data starting at start, with the
    // cipher started at offset 0; the same data array is returned.
    int offset = 0 ;
    // the key argument is not used
    byte[] k2 = KeyDerivation.scrambleKey(new byte[20]) ;

    StreamCipher sc = new StreamCipher() ;
    sc.init(k2, offset) ;
    if (enc)
    {
      sc.apply(data, start, len) ;
    }
    else
    {
      sc.decrypt(data, start, len) ;
    }
    return data ;
  }

  // ---------------------------------------------------------------------------

  /**
   * Throws a checked exception without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The unchecked cast to T is erased, so a checked Throwable leaves the method without a throws
    // clause; the RuntimeException return type lets callers write throw rethrow(...).
    throw (T) thrown ;
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
