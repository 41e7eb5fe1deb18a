package app.map;

import fendelor.coord.GeoPoint;
import fendelor.coord.ReferenceSection;
import fendelor.app.util.StringUtil;

/**
 * Kartenzone.
 */
public class MapZone
{
	/* Variablen */
	public String name, data;

	/* Abschnitte der Zone */
	public ReferenceSection[] sections;

	/* falls sichtbar */
	public boolean visible;

	/* Detail-Level */
	public int level;

	public MapZone( String zone, ReferenceSection[] sct, int level )
	{
		// The zone string has the form name;data and is split into at most two parts.
		String[] tokens = StringUtil.split( zone, ';', 2 );
		this.name = tokens[0];
		this.data = tokens[1];

		this.sections = sct;
		this.level = level;
	}

	/**
	 * Liegen beide Punkte innerhalb eines Abschnitts?
	 */
	public boolean isInside( GeoPoint top, GeoPoint bottom )
	{
		if( sections != null )
		{
			for( int i=0; i<sections.length; i++ )
			{
				ReferenceSection sc = sections[i];
				// Corners 0 and 2 bound the section; both points must lie in the same section. Null
				// sections give false.
				if( top.isWithinBounds(sc.points[0].coord,sc.points[2].coord) && bottom.isWithinBounds(sc.points[0].coord,sc.points[2].coord ))
				{
					return( true );
				}
			}
		}

		return false;
	}
}
