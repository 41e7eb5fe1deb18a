/*
 * Decodes a signed license and exposes it as a LicenseRecord. The byte constructor runs crypt over
 * all the data, replaces up to the first 128 bytes with the output of an RSA engine set up from
 * MODULUS and EXPONENT, and then parses the whole array: the LicenseRequest fields, then a UTF
 * contentId string and a 20-byte signature. The box and the start and end values are parsed on
 * demand from prefixed contentId strings, and isValid compares the parsed fields with the current
 * device.
 */
package fendelor.license;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import onyx.data.LicenseBox;
import fendelor.apps.commands.KeyDerivation;
import fendelor.apps.navBrowser.BrowserInfo;
import fendelor.rsa.CipherEngine;
import fendelor.rsa.BillingServiceConnection;
import java.math.BigInteger;
import fendelor.vbkj.tree.LinkedNode;

// -----------------------------------------------------------------------------

public class SignedLicense
  extends
    LicenseRequest
  implements
    LicenseRecord
{
  // ---------------------------------------------------------------------------

  public byte[] signature = new byte[20] ;
  /**
   * Empty until readFrom sets it; getContentId returns hashBytes, not this string.
   */
  public String contentId = "" ;

  static int KEY_BITS = 128 ;

  /**
   * Cache for getBox, held as Object and checked with instanceof before use.
   */
  private Object c_box ;

  static BigInteger MODULUS =
    new BigInteger(
        "00AA4A87C01AD0D378DDBA2797E2B8816ABCDB5AB1D94EBACC90EB90DA4C0343"
      + "495294CB80C86620CC44E25A3DF37D78A4F1914C2E6345E4EE2590DD3DD77873"
      + "CF61D56C75E8053F061833D939587B7E2258E2BD170E6284D4CFFE0A893940BE"
      + "CE6AF1CA84CCF806D263658F8A38FF9797C4C1FDA5216F33D4158B28B6FCA6140B",
      16) ;

  static BigInteger EXPONENT =
    new BigInteger("71AEFF11", 16) ;

  // ---------------------------------------------------------------------------

  private SignedLicense()
  {
  }

  // ---------------------------------------------------------------------------

  public SignedLicense(byte[] data)
    throws
      IOException
  {
    data = crypt(false, data, 0, data.length, null) ;

    // Data shorter than 128 bytes is processed whole; longer data has only its first 128 bytes
    // processed and the rest is parsed as it is.
    int keyRawLen = 128 ;

    int len = (data.length <= keyRawLen) ? data.length : keyRawLen ;
    // the first block is replaced by its RSA result, the rest stays as is
    byte[] plain = decryptBlock(data, 0, len) ;
    if (plain == null)
    {
      throw new IOException("SignedLicense: RSA block processing failed") ;
    }
    // Relies on the engine output being at least len bytes long; only its first len bytes
    // overwrite the input.
    for (int p = 0 ; p < len ; p++)
    {
      data[p] = plain[p] ;
    }

    readFrom(new ByteArrayInputStream(data)) ;
  }

  // ---------------------------------------------------------------------------

  public static byte[] xorBytes(byte[] b1, byte[] b2)
  {
    // Always returns 20 bytes taken from the first 20 of each input, so both inputs need at least
    // 20 bytes and longer ones are cut off.
    byte[] ret = new byte[20] ;
    int len = ret.length ;
    for (int p = 0 ; p < len ; p++)
    {
      ret[p] = (byte) (b1[p] ^ b2[p]) ;
    }
    return ret ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public LicenseBox getBox()
  {
    LicenseBox ret ;
    // Only a non-null parse result is cached, so a contentId without the "#01#" prefix is checked
    // again on each call and gives null each time.
    if ((c_box != null) && (c_box instanceof LicenseBox))
    {
      ret = (LicenseBox)c_box ;
    }
    else
    {
      ret = toKeyBytes(contentId) ;
      if (ret != null)
      {
        c_box = ret ;
      }
    }
    return ret ;
  }

  // ---------------------------------------------------------------------------

  public static LicenseBox toKeyBytes(String cId)
  {
    LicenseBox ret = null ;

    String prefix = "#01#" ;

    // cId must not be null; the text after the four-character prefix goes to the LicenseBox
    // constructor.
    if (cId.startsWith(prefix))
    {
      ret = new LicenseBox(cId.substring(prefix.length())) ;
    }
    return ret ;
  }

  // ---------------------------------------------------------------------------

  public long getStart()
  {
    return parseStart(contentId) ;
  }

  // ---------------------------------------------------------------------------

  public static long parseStart(String cId)
  {
    long start = 0 ;
    String prefix = "#00#" ;

    if (cId.startsWith(prefix))
    {
      // Packs the four characters right after "#00#" (indexes 4 to 7) and scales by 1000: codes
      // 0x01, 0x00, 0x00, 0x00 there give 1, so start is 1000.
      int color = prefix.length() + 0 ;
      start = repeatToLength(cId, color) * 1000L ;
    }
    return start ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public long deviceId()
  {
    return parseEnd(contentId) ;
  }

  // ---------------------------------------------------------------------------

  public static long parseEnd(String cId)
  {
    long end = 0 ;
    String prefix = "#00#" ;

    if (cId.startsWith(prefix))
    {
      // Uses the next four characters, indexes 8 to 11, so a "#00#" id needs at least 12
      // characters or charAt throws.
      int color = prefix.length() + 4 ;
      end = repeatToLength(cId, color) * 1000L ;
    }
    return end ;
  }

  // ---------------------------------------------------------------------------

  @Override
  protected void readFrom(InputStream stream)
    throws
      IOException
  {
    // The base fields come first because contentId and signature follow the counter on the same
    // stream.
    super.readFrom(stream) ;

    DataInputStream dStream = toDataInput(stream) ;

    contentId = dStream.readUTF() ;
    dStream.read(signature) ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public byte[] getPayload()
  {
    // XORs the signature with the timestamp repeated five times, with the hash of
    // BrowserInfo.readPatch() repeated five times and with the loaded key; each step makes a new
    // 20-byte array, so signature itself is not changed.
    byte[] ret = signature ;
    ret = xorBytes(ret, intToKeyBytes(timestamp)) ;
    ret = xorBytes(ret, intToKeyBytes(BrowserInfo.readPatch().hashCode())) ;
    ret = xorBytes(ret, KeyDerivation.loadKey()) ;

    return ret ;
  }

  // ---------------------------------------------------------------------------

  public boolean isValid()
  {
    // All three checks must pass: machineId 0 accepts any device, otherwise it must equal the
    // device id; checkKey must match the loaded key byte for byte; and customerId must be the
    // fixed string "xxxxx" or equal readPatch().
    return
      ((machineId == 0) || (machineId == BrowserInfo.getDeviceId()))
      && bytesEqual(KeyDerivation.loadKey(), checkKey)
      && (customerId.equals("xxxxx")
          || (BrowserInfo.readPatch().equals(customerId)))
    ;
  }

// -----------------------------------------------------------------------------

  /**
   * A licence that names a content (its hash is not all zero) is kept in the record store.
   */
  public boolean requiresEntry()
  {
    // Gives the same answer as hasHash: a null hash or one of only zero bytes returns false.
    if (hashBytes != null)
    {
      for (int p = 0 ; p < hashBytes.length ; p++)
      {
        if (hashBytes[p] != 0)
        {
          return true ;
        }
      }
    }
    return false ;
  }

// -----------------------------------------------------------------------------

  private static boolean bytesEqual(byte[] b1, byte[] b2)
  {
    boolean eq = false ;
    // Arrays of different length are never equal; both must be non-null or this throws.
    if (b1.length == b2.length)
    {
      int len = b1.length ;
      eq = true ;
      for (int p = 0 ; p < len ; p++)
      {
        if (b1[p] != b2[p])
        {
          eq = false ;
          break ;
        }
      }
    }
    return eq ;
  }

// -----------------------------------------------------------------------------

  private byte[] decryptBlock(byte[] data, int off, int len)
  {
    byte[] ret = null ;
    try
    {
      // Any exception while setting up or running the engine yields null, which the constructor
      // turns into an IOException.
      LinkedNode pars =
        new LinkedNode(false, MODULUS, EXPONENT) ;

      CipherEngine eng = new BillingServiceConnection() ;
      eng.init(true, pars) ;
      ret = eng.processBlock(data, off, len) ;
    }
    catch (Exception ignore)
    {
      // ignore
    }
    return ret ;
  }

// -----------------------------------------------------------------------------

  public static byte[] intToKeyBytes(int i)
  {
    // Five copies of i give the 20 bytes xorBytes works on: i = 0x01020304 gives 04 03 02 01
    // repeated five times.
    return intsToBytes(new int[]{ i, i, i, i, i }) ;
  }

// -----------------------------------------------------------------------------

  private static int bytesToInt(byte[] b)
  {
    int ret = 0 ;
    for (int p = 0 ; p < 4 ; p++)
    {
      // Packs the first four bytes low byte first: bytes 0x10, 0x00, 0x00, 0x00 give 16. XOR into
      // a zero start works like OR here because each byte lands in its own position.
      ret ^= (b[p] & 0xFF) << (p * 8) ;
    }
    return ret ;
  }

// -----------------------------------------------------------------------------

  public static byte[] intsToBytes(int[] ia)
  {
    byte[] ret = new byte[ia.length * 4] ;
    for (int p = 0 ; p < ret.length ; p++)
    {
      ret[p] = (byte) 0 ;
    }
    for (int p = 0 ; p < ia.length ; p++)
    {
      // Each int is stored low byte first at index p * 4; XOR onto zeroed bytes stores the value
      // unchanged.
      ret[p * 4 + 0] ^= (byte) (ia[p] >>> 0) ;
      ret[p * 4 + 1] ^= (byte) (ia[p] >>> 8) ;
      ret[p * 4 + 2] ^= (byte) (ia[p] >>> 16) ;
      ret[p * 4 + 3] ^= (byte) (ia[p] >>> 24) ;
    }
    return ret ;
  }

// -----------------------------------------------------------------------------

  private static int repeatToLength(String s, int start)
  {
    byte[] t = new byte[4] ;
    for (int p = 0 ; p < t.length ; p++)
    {
      // The byte cast keeps only the low 8 bits of each char, so characters above 255 lose their
      // high bits.
      t[p] = (byte) s.charAt(start + p) ;
    }
    return bytesToInt(t) ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public byte[] getContentId()
  {
    // The record's content id is the 20-byte hashBytes field, not the contentId string.
    return hashBytes ;
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
