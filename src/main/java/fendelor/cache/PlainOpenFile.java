package fendelor.cache;

import fendelor.archive.OpenFile;

/**
	A map tile file read as it is stored: maps without encryption
	(modes 0 and 5). The DRM level of the map is kept with it.
*/
public class PlainOpenFile extends OpenFile
{
    public final int drmLevel;

    public PlainOpenFile( int drmLevel ) {
        this.drmLevel = drmLevel;
    }
}
