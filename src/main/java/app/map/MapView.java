/*
 * Public map view that hands its host, map and header hint to MapView2.
 */
package app.map;

public class MapView extends MapView2 {
	public MapView( MessageListener host, MapDescriptor2 map,
			fendelor.ui.Component headerHint ) {
		super( host, map, headerHint );
	}
}
