/*
 * Signs a 128-byte block with a fresh 1024-bit RSA private key through BigInteger.modPow, then
 * runs the signature through BillingServiceConnection set up with a public modulus and exponent.
 * Only the signer's key gives the block back, and a block not below the modulus makes the engine
 * throw PurchaseTask.
 */
package fendelor.rsa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

import fendelor.vbkj.tree.LinkedNode;

/** The licence's first block is recovered with a public key: only the matching key gives the block back. */
public class SignatureRecoveryTest
{
    private static RSAPrivateCrtKey newKey() throws Exception
    {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        return (RSAPrivateCrtKey) gen.generateKeyPair().getPrivate();
    }

    private static byte[] recover(byte[] block, BigInteger modulus, BigInteger exponent)
    {
        CipherEngine eng = new BillingServiceConnection();
        eng.init(true, new LinkedNode(false, modulus, exponent));
        return eng.processBlock(block, 0, block.length);
    }

    private static byte[] signed(byte[] block, RSAPrivateCrtKey key)
    {
        // toByteArray may add a leading zero sign byte (129 bytes) or be shorter than 128, so the
        // copy right-aligns it: from 129 bytes it skips byte 0, and from 127 it leaves out[0]
        // zero.
        byte[] s = new BigInteger(1, block).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray();
        byte[] out = new byte[128];
        int n = Math.min(s.length, 128);
        System.arraycopy(s, s.length - n, out, 128 - n, n);
        return out;
    }

    @Test
    public void onlyTheSigningKeyRecoversTheBlock() throws Exception
    {
        byte[] block = new byte[128];
        new Random(7).nextBytes(block);
        // A zero first byte keeps the value below 2^1016, under any 1024-bit modulus, so the
        // signature recovers the block itself.
        block[0] = 0;
        RSAPrivateCrtKey signer = newKey();
        RSAPrivateCrtKey other = newKey();
        byte[] sig = signed(block, signer);

        assertArrayEquals(block, recover(sig, signer.getModulus(), signer.getPublicExponent()));
        byte[] wrong = sig.clone();
        // The signature may not be below the other key's modulus; clearing its first byte makes it
        // fit, so recover returns instead of throwing.
        if (new BigInteger(1, wrong).compareTo(other.getModulus()) >= 0)
        {
            wrong[0] = 0;
        }
        assertFalse(Arrays.equals(block, recover(wrong, other.getModulus(), other.getPublicExponent())));
    }

    @Test(expected = PurchaseTask.class)
    public void aBlockNotBelowTheModulusIsRefused() throws Exception
    {
        RSAPrivateCrtKey key = newKey();
        byte[] block = new byte[128];
        // All 0xFF bytes make 2^1024 - 1, which is not below any 1024-bit modulus.
        Arrays.fill(block, (byte) 0xFF);
        recover(block, key.getModulus(), key.getPublicExponent());
    }
}
