/*
 * Receives loaded elevation tiles and passes their height data, slope data and key to the owner's
 * native map, depending on the owner's state.
 */
package app.map;

class TileNotifyListener extends ElevationLoader {
	final Map3DView owner;
	TileNotifyListener( Map3DView owner, MapDescriptor2 map ) {
		super( map );
		this.owner = owner;
	}

	@Override
	public void onTileLoaded( ElevationTile tile ) {
		try {
			if ( tile != null ) {
				if ( owner.isClosed() && !owner.suspended ) {
					owner.glMap.nativeNotifyTileByteArray( tile.heightData, tile.slopeData, tile.key );
				}
			}
		} catch ( Exception e ) {
			// Exceptions are printed and not passed back to the caller.
			e.printStackTrace();
		}
	}
}
