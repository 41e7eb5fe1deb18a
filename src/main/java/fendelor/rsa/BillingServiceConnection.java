/*
 * Creates one RsaCoreEngine on the first init and reuses it for later inits; processBlock turns
 * the input bytes into an integer, applies RSA, and turns the result back into bytes.
 */
package fendelor.rsa;

public class BillingServiceConnection
    implements CipherEngine
{
    private RsaCoreEngine engine;

    public void init(boolean encrypt, ServiceBinding param)
    {
        if (engine == null) {
            engine = new RsaCoreEngine();
        }
        engine.init(encrypt, param);
    }

    public byte[] processBlock(byte[] in, int inOff, int len)
    {
        if (engine == null) {
            throw new IllegalStateException("RSA engine not initialised");
        }
        return engine.convertOutput(engine.processInt(engine.convertInput(in, inOff, len)));
    }
}
