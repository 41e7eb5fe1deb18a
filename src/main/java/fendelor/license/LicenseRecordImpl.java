/*
 * Holds one stored license record and converts it to and from the encrypted byte form used for
 * storage. It is filled either from a SignedLicense or by parsing bytes, and serialize writes the
 * fields in the order the byte constructor reads them: format, contentId, payload, counter,
 * extension when format is above 2, start, end, a box flag and the box. In both directions the
 * first 20 bytes are left outside SignedLicense.crypt.
 */
package fendelor.license;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import onyx.data.LicenseBox;
import fendelor.apps.commands.KeyDerivation;
import fendelor.app.util.StringUtil;

// -----------------------------------------------------------------------------

class LicenseRecordImpl
  implements
    LicenseRecord
{
  // ---------------------------------------------------------------------------

  public int reserved ;
  public short format ;
  public byte[] contentId ;
  public byte[] payload ;
  public int counter ;
  public byte[] extension ;
  public long start ;
  public long end ;
  public LicenseBox box ;

  {
    // Records built from a SignedLicense keep format 3, so serialize writes their extension; the
    // byte constructor replaces it only when the data holds a format field.
    format = 3 ;
  }

  // ---------------------------------------------------------------------------

  public LicenseRecordImpl(SignedLicense sLic)
  {
    contentId = sLic.hashBytes ;
    payload = sLic.getPayload() ;
    counter = sLic.counter ;
    extension = sLic.fingerprint ;

    start = sLic.getStart() ;
    // end takes the value of SignedLicense.deviceId(), which is parsed from its contentId string.
    end = sLic.deviceId() ;
    box = sLic.getBox() ;
  }

  // ---------------------------------------------------------------------------

  public LicenseRecordImpl(byte[] b)
    throws
      IOException
  {
    // Decrypts everything after the first 20 bytes, the same range serialize encrypts.
    b = SignedLicense.crypt(false, b, 20, b.length - 20, KeyDerivation.loadKey()) ;

    // Data of at least 62 bytes is taken to start with a format short; shorter data keeps the
    // default 3 and so is still read with an extension.
    boolean hasFormat = b.length >= 5 * 12 + 2 ;

    DataInputStream stream = SignedLicense.toDataInput(new ByteArrayInputStream(b)) ;

    contentId = new byte[20] ;
    payload = new byte[20] ;

    if (hasFormat)
    {
      format = stream.readShort() ;
    }

    stream.read(contentId) ;
    stream.read(payload) ;

    counter = stream.readInt() ;
    // Format 3 and above carries a 20-byte extension; for 2 or less extension stays null and
    // getFingerprint returns 0.
    if (format > 2)
    {
      extension = new byte[20] ;
      stream.read(extension) ;
    }

    // start, end and the box are optional trailing data: if the stream ends early the exception is
    // swallowed, and fields not yet read keep 0 or null while earlier ones keep their values.
    try
    {
      start = stream.readLong() ;
      end = stream.readLong() ;

      // A flag byte of 1 means a LicenseBox follows; any other value leaves box null.
      if (stream.readByte() == 1)
      {
        box = new LicenseBox(stream) ;
      }
    }
    catch (Exception e)
    {
      // ignore
    }
  }

  // ---------------------------------------------------------------------------

  @Override
  public String toString()
  {
    String s1 = "" ;
    try
    {
      // An exception while fetching or printing the box replaces the box text with the exception
      // text.
      LicenseBox box = getBox() ;
      if (box != null)
      {
        s1 = "box: " + box ;
      }
    }
    catch (Exception E)
    {
      s1 = E.toString() ;
    }
    return "LicRS contentId: \"" + StringUtil.toHex(getContentId()) + "\" " + s1 ;
  }

  // ---------------------------------------------------------------------------

  public byte[] serialize()
    throws
      IOException
  {
    ByteArrayOutputStream stream = new ByteArrayOutputStream() ;
    DataOutputStream dos = SignedLicense.toDataOutput(stream) ;

    dos.writeShort(format) ;
    dos.write(contentId) ;
    dos.write(payload) ;
    dos.writeInt(counter) ;
    if (format > 2)
    {
      dos.write(extension) ;
    }
    dos.writeLong(start) ;
    dos.writeLong(end) ;
    // The flag byte written here is the one the byte constructor checks before reading a box.
    dos.writeByte((box != null) ? 1 : 0) ;
    if (box != null)
    {
      box.write(dos) ;
    }

    byte[] data = stream.toByteArray() ;

    // Encrypts only from offset 20 on, matching the range the byte constructor decrypts.
    data = SignedLicense.crypt(true, data, 20, data.length - 20, KeyDerivation.loadKey()) ;

    return data ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public byte[] getContentId()
  {
    return contentId ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public LicenseBox getBox()
  {
    return box ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public long deviceId()
  {
    // Returns end, which holds the value SignedLicense.deviceId() gave when this record was built
    // from a SignedLicense.
    return end ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public byte[] getPayload()
  {
    return payload ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public int getFingerprint()
  {
    int ret = 0 ;
    // Without an extension, which is the case for format 2 or less, the fingerprint is 0.
    if (extension != null)
    {
      ret = LicenseRequest.bytesToLicenseInt(extension) ;
    }
    return ret ;
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
