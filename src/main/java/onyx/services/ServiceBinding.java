/*
 * Client side of a Messenger link to the bound service onyx.services.ServerService. The
 * constructor binds with BIND_AUTO_CREATE through a BoundServiceConnection made for this object,
 * and the package-visible connected and serverMessenger fields gate every call. Each command
 * becomes one Message whose what code names it (1 register, 2 getPlayer, 3 sendFile, 10 load, 11
 * play, 12 stop, 13 reset) and is sent only while connected; a send failure is printed and the
 * command is dropped. getPlayer alone waits for an answer: it blocks on lock for up to three
 * seconds until replyData is filled through replyMessenger and BindingHandler.
 */
package onyx.services;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

public class ServiceBinding implements ExtendedPlayer, MarketListener
{
    Context context;
    boolean connected;
    Object lock;

    /**
     * Handed to the service as replyTo, so answers come back through BindingHandler for this
     * instance.
     */
    final Messenger replyMessenger = new Messenger(new BindingHandler(this));
    Messenger serverMessenger = null;
    Bundle replyData;

    public ServiceBinding(Context context)
    {
        this.context = context;
        // Waiters synchronize on this instance; a reply has to notify on it to wake getPlayer
        // before its timeout.
        this.lock = this;

        Intent i = new Intent();
        i.setClassName("onyx.services", "onyx.services.ServerService");
        try
        {
            this.context.bindService(i, connection, Context.BIND_AUTO_CREATE);
        }
        catch (final Exception ignored)
        {
            // If binding throws, the connection is unbound and binding is tried once more; a
            // second failure escapes the constructor.
            this.context.unbindService(connection);
            this.context.bindService(i, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void disconnect()
    {
        if (connected)
        {
            // With a null context, connected stays true and nothing is unbound.
            if (context != null)
            {
                context.unbindService(connection);
                connected=false;
            }
        }
    }


    @Override
    public boolean isConnected()
    {
        return connected;
    }

    @Override
    public void initialize()
    {
        // Asks the user whether to install the service from the market; MarketLinkListener handles
        // the answer.
        fendelor.ui.Dialogs.showAlertWithListener("Frage", "Diese Funktion benötigt das HiketrailService, jetzt über den Google Play installien? (wenn ja, muss hike@trail anschließend neu gestartet werden)", new MarketLinkListener(this));
    }

    private ServiceConnection connection = new BoundServiceConnection(this);

    @Override
    public void register(final javax.kz1m.nqy2.llw listener)
    {
        if (connected)
        {
            // Code 1 with both arguments 0; the payload Bundle comes from listener.ilgi().
            Message msg = Message.obtain(null, 1, 0, 0);
            try
            {
                msg.setData(listener.ilgi());
                serverMessenger.send(msg);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void sendFile(String name)
    {
        if (connected)
        {
            Message msg = Message.obtain(null, 3, 0, 0);
            try {
                Bundle b = new Bundle();
                // The service reads the file name under the key "file", the same key load uses
                // with code 10.
                b.putCharSequence("file", name);
                msg.setData(b);
                serverMessenger.send(msg);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public javax.microedition.kz1m.vkzq getPlayer()
    {
        javax.microedition.kz1m.vkzq list = null;
        if (connected)
        {
            try
            {
                Message msg = Message.obtain(null,2, 0, 0);
                // Without replyTo the service would have nowhere to send the answer this method
                // waits for.
                msg.replyTo = replyMessenger;
                synchronized (lock)
                {
                    // Cleared inside the lock before sending, so a reply left from an earlier call
                    // cannot be taken for this one.
                    replyData = null;
                    serverMessenger.send(msg);
                    // The deadline is fixed once: woken with no data after 1200 ms, left becomes
                    // about 1800 and the loop waits again, so early wakeups never extend the total
                    // past 3000 ms.
                    long end = System.currentTimeMillis() + 3000;
                    long left = 3000;
                    while (replyData == null && left > 0)
                    {
                        lock.wait(left);
                        left = end - System.currentTimeMillis();
                    }
                    // Returns null when not connected, on timeout, or when the send or wait
                    // throws.
                    if (replyData!=null) list = new javax.microedition.kz1m.vkzq(replyData);
                }
            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public void load(String uri)
    {
        if (connected)
        {
            Message msg = Message.obtain(null, 10, 0, 0);
            try
            {
                Bundle b = new Bundle();
                b.putCharSequence("file", uri);
                msg.setData(b);
                serverMessenger.send(msg);
            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void play()
    {
        if (connected)
        {
            Message msg = Message.obtain(null, 11, 0, 0);
            try
            {
                // Play, stop and reset carry no data, only their what codes 11, 12 and 13.
                serverMessenger.send(msg);
            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop()
    {
        if (connected)
        {
            Message msg = Message.obtain(null, 12, 0, 0);
            try
            {
                serverMessenger.send(msg);
            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reset()
    {
        if (connected)
        {
            Message msg = Message.obtain(null, 13, 0, 0);
            try
            {
                serverMessenger.send(msg);
            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
