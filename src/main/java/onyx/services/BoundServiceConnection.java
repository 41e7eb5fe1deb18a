/*
 * Keeps the owner's serverMessenger and connected flag in step with the binding: Android calls
 * onServiceConnected once the bind succeeds and onServiceDisconnected when the service goes away,
 * which clears both.
 */
package onyx.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

/**
 * Connects the binding to the companion service's messenger while the service is bound.
 */
class BoundServiceConnection implements ServiceConnection
{
    final ServiceBinding owner;

    BoundServiceConnection(ServiceBinding owner)
    {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // Requests to the service are sent through this messenger.
        owner.serverMessenger = new Messenger(service);
        owner.connected = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        owner.serverMessenger = null;
        owner.connected = false;
    }
}
