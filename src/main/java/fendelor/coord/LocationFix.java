/*
 * Immutable snapshot of one position fix from a LocationTracker, exposed through the GpsFix
 * interface. Every value is fixed at construction except the fix type. That type is graded on each
 * call from accuracy, satellite count and the provider's current state, so the same fix can grade
 * differently once the provider leaves state 1.
 */
package fendelor.coord;

public class LocationFix implements GpsFix
{
    final LocationTracker provider;
    final long time;
    final float accuracy;
    final float verticalAccuracy;
    final GeoPoint position;
    final float course;
    final float speed;
    /**
     * -1 means the count is unknown, and getFixType then grades on accuracy alone.
     */
    final int satellites;
    final int mode;

    LocationFix(LocationTracker provider, long time,
            float accuracy, float verticalAccuracy, GeoPoint position,
            float course, float speed, int satellites, int mode)
    {
        this.provider = provider;
        this.time = time;
        this.accuracy = accuracy;
        this.verticalAccuracy = verticalAccuracy;
        this.position = position;
        this.course = course;
        this.speed = speed;
        this.satellites = satellites;
        this.mode = mode;
    }

    @Override
    public long getTimestamp()
    {
        return time;
    }

    @Override
    public float getAccuracy()
    {
        return accuracy;
    }

    @Override
    public float getAltitudeAccuracy()
    {
        // applyAltitude uses it to weight the altitude filter.
        return verticalAccuracy;
    }

    @Override
    public float getAltitude()
    {
        return position.getAltitude();
    }

    /**
     * The JSR-179 location gives no dilution of precision: -1 means unknown.
     */
    @Override
    public float getDilution()
    {
        return -1;
    }

    @Override
    public GeoPoint getLocation()
    {
        return position;
    }

    @Override
    public boolean isValid()
    {
        // Always true, so LocationProvider.applyAltitude never skips a non-null fix of this class
        // for validity.
        return true;
    }

    @Override
    public float getHeading()
    {
        return course;
    }

    @Override
    public float getSpeed()
    {
        return speed;
    }

    @Override
    public int getFixType()
    {
        // An accuracy of 0 or below counts as no position, so every accuracy test below fails.
        boolean hasPos = accuracy > 0f;

        // Grades run from 4 (best) down to 0 and are produced only while providerState is 1; any
        // other state yields -1. Example: accuracy 40 with 5 satellites gives 4, while accuracy
        // 200 with 3 satellites fails the first two tiers and gives 2.
        if (satellites != -1)
        {
            // with satellite count
            if (provider.providerState == 1)
            {
                if (hasPos && accuracy < 50 && satellites > 4)
                {
                    return 4;
                }

                if (hasPos && accuracy < 150 && satellites > 3)
                {
                    return 3;
                }

                if (hasPos && accuracy < 300 && satellites > 2)
                {
                    return 2;
                }

                // && binds tighter than ||, so more than 2 satellites alone yields 1 even with no
                // position: accuracy 0 with 3 satellites returns 1.
                if (hasPos && accuracy < 1500 || satellites > 2)
                {
                    return 1;
                }

                return 0;
            }
        } else
        {
            // without satellite count
            if (provider.providerState == 1)
            {
                if (hasPos && accuracy < 50)
                {
                    return 4;
                }

                if (hasPos && accuracy < 150)
                {
                    return 3;
                }

                if (hasPos && accuracy < 300)
                {
                    return 2;
                }

                if (hasPos && accuracy < 1500)
                {
                    return 1;
                }

                return 0;
            }
        }
        return -1;
    }

    @Override
    public int getSatelliteCount()
    {
        return satellites;
    }

    @Override
    public int getStatus()
    {
        return mode;
    }

    @Override
    public String toString()
    {
        // The printed state is the provider's state at the time of printing, not at the time the
        // fix was taken.
        return "lat=" + position.getLatitude() + ";lon="
                + position.getLongitude() + ";alt=" + position.getAltitude()
                + ";accuracy=" + accuracy + ";course=" + course + ";speed="
                + speed + ";satellites=" + satellites + ";state="
                + provider.providerState + ";vertical_accuracy="
                + verticalAccuracy;
    }
}
