package fendelor.license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;

import javax.microedition.J2meTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The licence checks stay closed for a user without a licence and for a blob not signed by the app's key. */
@RunWith(J2meTestRunner.class)
public class LicenseGateTest
{
    @Before
    public void freshManager()
    {
        LicenseManager.resetAll();
    }

    @Test
    public void withoutALicenceTheGatesStayClosed()
    {
        LicenseManager lm = LicenseManager.getInstance();
        assertFalse(lm.isReady());
        assertFalse(lm.hasPremiumLicense());
        assertFalse(lm.hasTrialLicense());
        assertFalse(lm.hasLicense(LicenseConstants.SERVICE_ID_5));
        // Encrypted map data has no key without the licence.
        assertNull(lm.getLicenseStore(LicenseConstants.DEVICE_ID_0.bytes));
    }

    /** A well-formed licence record signed with another key than the embedded one is refused. */
    @Test
    public void aBlobNotSignedByTheEmbeddedKeyIsRejected() throws Exception
    {
        LicenseManager lm = LicenseManager.getInstance();
        byte[] blob = signedByOtherKey(LicenseConstants.CONTROLLER_ID_1.bytes);
        LicenseRecord installed;
        try
        {
            installed = lm.installLicense(blob, new LicenseHolder());
        }
        catch (Exception e)
        {
            installed = null; // the recovered block does not even parse (also thrown unchecked)
        }
        assertNull(installed);
        lm.reset();
        assertFalse(lm.isReady());
    }

    /** The licence fields (wildcard customer, any machine), the first 128 bytes raised to a foreign private key. */
    private static byte[] signedByOtherKey(byte[] contentHash) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(30001);
        out.writeInt((int) (System.currentTimeMillis() / 1000));
        out.writeByte(0);
        out.writeByte(0);
        out.writeInt(0);
        out.writeUTF("xxxxx");
        out.write(new byte[20]);
        out.write(contentHash);
        out.write(new byte[20]);
        out.writeInt(1);
        out.writeUTF("");
        out.write(new byte[20]);
        out.write(new byte[64]);
        byte[] data = bytes.toByteArray();
        data[0] = 0; // keeps the block below any 1024-bit modulus

        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        RSAPrivateKey other = (RSAPrivateKey) gen.generateKeyPair().getPrivate();
        byte[] block = new byte[128];
        System.arraycopy(data, 0, block, 0, 128);
        byte[] signed = new BigInteger(1, block).modPow(other.getPrivateExponent(), other.getModulus()).toByteArray();
        byte[] fixed = new byte[128];
        int n = Math.min(signed.length, 128);
        System.arraycopy(signed, signed.length - n, fixed, 128 - n, n);
        System.arraycopy(fixed, 0, data, 0, 128);
        return LicenseRequest.crypt(true, data, 0, data.length, null);
    }
}
