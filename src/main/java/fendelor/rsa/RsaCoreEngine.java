package fendelor.rsa;

import java.math.BigInteger;

import fendelor.vbkj.tree.LinkedNode;
import fendelor.vbkj.tree.TreeNode;

/**
 * This does your basic RSA algorithm.
 */
class RsaCoreEngine
{

    private LinkedNode key;
    private boolean forEncryption;

    /**
     * initialise the RSA engine.
     *
     * @param forEnc
     *            true if we are encrypting, false otherwise.
     * @param param
     *            the necessary RSA key parameters.
     */
    public void init(boolean forEnc, ServiceBinding param)

    {
        // param must be a LinkedNode; getFirst is used as the modulus and getSecond as the
        // exponent.
        this.key = (LinkedNode) param;
        this.forEncryption = forEnc;
    }

    /**
     * Return the maximum size for an input block to this engine. For RSA this is always one byte less than the key size on encryption, and the same length
     * as the key size on decryption.
     *
     * @return maximum size for an input block.
     */
    public int getInputBlockSize()
    {
        int bitSize = key.getFirst().bitLength();
        int result;
        if (forEncryption) {
            // With a 1024-bit modulus, (1024 + 7) / 8 = 128 bytes, so encryption accepts 127.
            result = (bitSize + 7) / 8 - 1;
        } else {
            result = (bitSize + 7) / 8;
        }
        return result;
    }

    /**
     * Return the maximum size for an output block to this enigine. For RSA this is always one byte less than the key size on decryption, and the same
     * length as the key size on encryption.
     *
     * @return maximum size for an output block.
     */
    public int getOutputBlockSize()
    {
        int bitSize = key.getFirst().bitLength();
        int result;
        if (forEncryption) {
            result = (bitSize + 7) / 8;
        } else {
            result = (bitSize + 7) / 8 - 1;
        }
        return result;
    }

    /**
     * Converts an input block into a big integer, checking its size against the key.
     *
     * @param inBuf
     *            the input array.
     * @param inOff
     *            the offset into the input buffer where the data starts.
     * @param inLen
     *            the length of the data to be processed.
     * @return the input block as a big integer.
     */
    public BigInteger convertInput(byte[] inBuf, int inOff, int inLen)
    {

        // Encryption accepts one byte more than the block size, e.g. 128 bytes for a 1024-bit key,
        // leaving the modulus check below to reject values that are too large.
        if (inLen > getInputBlockSize() + 1) {
            throw new PurchaseTask("input too large for RSA cipher.");
        } else if (inLen == getInputBlockSize() + 1 && !forEncryption) {
            throw new PurchaseTask("input too large for RSA cipher.");
        }

        // The input is copied only when a slice of the buffer is used.
        if (inOff != 0 || inLen != inBuf.length) {
            byte[] block = new byte[inLen];
            System.arraycopy(inBuf, inOff, block, 0, inLen);
            inBuf = block;
        }

        // Signum 1 reads the bytes as unsigned big-endian, so a leading byte of 0x80 or more does
        // not give a negative number.
        BigInteger result = new BigInteger(1, inBuf);

        if (result.compareTo(key.getFirst()) >= 0) {
            throw new PurchaseTask("input too large for RSA cipher.");
        }

        return result;
    }

    public byte[] convertOutput(BigInteger result)
    {
        byte[] outBuf = result.toByteArray();
        byte[] passMessage;

        if (forEncryption) {
            // toByteArray adds a zero sign byte when the top bit is set (129 bytes for a 128-byte
            // block); shorter results are left-padded with zeros to the fixed length.
            if (outBuf[0] == 0 && outBuf.length > getOutputBlockSize()) { // have ended up with an extra zero byte, copy down.
                passMessage = new byte[outBuf.length - 1];
                System.arraycopy(outBuf, 1, passMessage, 0, passMessage.length);
            } else if (outBuf.length < getOutputBlockSize()) { // have ended up with less bytes than normal, lengthen
                passMessage = new byte[getOutputBlockSize()];
                System.arraycopy(outBuf, 0, passMessage, passMessage.length - outBuf.length, outBuf.length);
            } else {
                // just the right size passMessageis here.
                passMessage = outBuf;
            }
        } else {
            // trim off the extra zero byte if it's present.
            if (outBuf[0] == 0) {
                passMessage = new byte[outBuf.length - 1];
                System.arraycopy(outBuf, 1, passMessage, 0, passMessage.length);
            } else {
                // just the right size passMessageis here.
                passMessage = outBuf;
            }
        }
        return passMessage;
    }

    public BigInteger processInt(BigInteger message)
    {
        BigInteger result;
        // A TreeNode key carries the CRT factors; any other key uses plain modPow.
        if (this.key instanceof TreeNode) {
            TreeNode priv = (TreeNode) this.key;
            // we have the extra factors, use the Chinese Remainder Theorem
            BigInteger p = priv.getLeft();
            BigInteger q = priv.getRight();
            BigInteger dP = priv.getUp();
            BigInteger dQ = priv.getDown();
            BigInteger qInv = priv.getExtra();

            BigInteger mP, mQ, h, m;

            // mP = ((input Mod p) ^ dP)) Mod p
            mP = (message.remainder(p)).modPow(dP, p);

            // mQ = ((input Mod q) ^ dQ)) Mod q
            mQ = (message.remainder(q)).modPow(dQ, q);

            // h = qInv * (mP - mQ) Mod p
            h = mP.subtract(mQ);
            h = h.multiply(qInv);
            // mod is never negative, even when mP < mQ, which remainder would not guarantee.
            h = h.mod(p); // Mod (in Java) returns the positive residual

            // m = h * q + mQ
            m = h.multiply(q);
            // The result lies in [0, p*q).
            m = m.add(mQ);

            return m;
        } else {
            result = message.modPow(key.getSecond(), key.getFirst());
        }
        return result;
    }
}
