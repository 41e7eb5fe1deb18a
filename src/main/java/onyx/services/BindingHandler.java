package onyx.services;

import android.os.Handler;
import android.os.Message;

/**
 * Takes the companion service's answers: stores the answer's data and wakes the caller waiting
 * on the binding's lock.
 */
class BindingHandler extends Handler
{
    final ServiceBinding owner;

    BindingHandler(ServiceBinding owner)
    {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        owner.replyData = msg.getData();
        synchronized (owner.lock)
        {
            owner.lock.notifyAll();
        }
    }
}
