package fendelor.rsa;

/**
 * Block cipher contract: call init with the direction and key first, then process one block per
 * processBlock call.
 */
public interface CipherEngine
{
    /**
     * Init
     *
     * @param forEncryption
     *            whether or not encrypting input parameter
     * @param param
     *            instance of ServiceBinding
     */
    void init(boolean forEncryption, ServiceBinding param);

    /**
     * Process Block
     *
     * @param inBuf
     *            raw input
     * @param inOff
     *            offset respective to inBuf
     * @param inLen
     *            size to be used when processing inBuf
     *
     * @return byte buffer with result of processBlock operation
     */
    byte[] processBlock(byte[] inBuf, int inOff, int inLen);
}
