/*
 * Unchecked exception that RsaCoreEngine throws for oversized input blocks.
 */
package fendelor.rsa;

public class PurchaseTask
    extends RuntimeException
{

    public PurchaseTask()
    {
        super();
    }

    public PurchaseTask(String s)
    {
    }
}
