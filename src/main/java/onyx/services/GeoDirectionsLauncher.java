package onyx.services;

import android.content.Intent;
import android.net.Uri;

import javax.microedition.midlet.MIDlet;

import fendelor.coord.GeoPoint;

/**
 * Opens the destination in the directions app through a geo: view intent; that app routes from
 * the current position, which is where the start point is.
 */
class GeoDirectionsLauncher implements DirectionsLauncher
{
    @Override
    public void openDirections(GeoPoint from, GeoPoint to)
    {
        String point = to.getLatitude() + "," + to.getLongitude();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MIDlet.getContext().startActivity(intent);
    }
}
