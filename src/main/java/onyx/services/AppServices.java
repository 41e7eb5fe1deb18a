package onyx.services;

import javax.microedition.midlet.MIDlet;

import fendelor.coord.GeocodeSource;
import fendelor.coord.Geocoder;
import fendelor.track.MapQuestRouteProvider;
import fendelor.track.TrackCreator;

/**
 * The platform services of the app, each made on first use: sounds, the e-mail send intent, the
 * directions app, the companion service (market link), geocoding, routing and the heart-rate
 * devices.
 */
public class AppServices
{
    private static AppServices instance;

    private MediaService mediaService;
    private ContentQuery contentQuery;
    private DirectionsLauncher directionsLauncher;
    private ServiceBinding binding;
    private SensorDevice[] devices;
    private SensorDevice selectedDevice;
    private DeviceDescriptor selectedChoice;

    public static synchronized AppServices getInstance()
    {
        if (instance == null)
        {
            instance = new AppServices();
        }
        return instance;
    }

    public synchronized MediaService getMediaService()
    {
        if (mediaService == null)
        {
            mediaService = new AndroidMediaService();
        }
        return mediaService;
    }

    /**
     * The e-mail send intent.
     */
    public synchronized ContentQuery getContentQuery()
    {
        if (contentQuery == null)
        {
            contentQuery = new EmailIntentSender();
        }
        return contentQuery;
    }

    public ContentQuery getContactsQuery()
    {
        return getContentQuery();
    }

    public synchronized DirectionsLauncher getDirectionsLauncher()
    {
        if (directionsLauncher == null)
        {
            directionsLauncher = new GeoDirectionsLauncher();
        }
        return directionsLauncher;
    }

    /**
     * The service that navigation to a point goes through.
     */
    public DirectionsLauncher getPrimaryService()
    {
        return getDirectionsLauncher();
    }

    /**
     * The companion service, bound on first use.
     */
    public synchronized MarketListener getMarketListener()
    {
        if (binding == null)
        {
            binding = new ServiceBinding(MIDlet.getContext());
        }
        return binding;
    }

    public GeocodeSource getGeocodeSource()
    {
        return new Geocoder();
    }

    public TrackCreator getTrackCreator()
    {
        return new MapQuestRouteProvider();
    }

    /**
     * The heart-rate device kinds: ANT+ and Bluetooth LE.
     */
    public synchronized SensorDevice[] getDevices()
    {
        if (devices == null)
        {
            devices = new SensorDevice[] { new AntHeartRateDevice(), new BleHeartRateDevice() };
        }
        return devices;
    }

    /**
     * Remembers the device the user picked from a scan of the given device kind.
     */
    public synchronized void selectDevice(SensorDevice device, DeviceDescriptor choice)
    {
        selectedDevice = device;
        selectedChoice = choice;
    }

    public synchronized SensorDevice getSelectedDevice()
    {
        return selectedDevice;
    }

    public synchronized DeviceDescriptor getSelectedChoice()
    {
        return selectedChoice;
    }

    /**
     * Closes the devices and the companion service; the next getInstance starts afresh.
     */
    public synchronized void shutdown()
    {
        if (devices != null)
        {
            for (int i = 0; i < devices.length; i++)
            {
                try
                {
                    devices[i].close();
                }
                catch (Exception e)
                {
                    fendelor.app.util.Logger.logException("AppServices.shutdown", e);
                }
            }
        }
        if (binding != null)
        {
            binding.disconnect();
        }
        synchronized (AppServices.class)
        {
            if (instance == this)
            {
                instance = null;
            }
        }
    }
}
