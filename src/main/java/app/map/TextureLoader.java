/*
 * Loads map tile textures in the background. addTexture queues tile keys and schedules the loader,
 * and run loads their images at a subsampling level chosen from device memory, CPU speed and
 * screen size. takeLoaded hands finished tiles to the caller and removes them from the queue. The
 * queue is guarded by the loader's monitor, while the loading itself happens outside the lock.
 * Tiles are released when removed, when the queue is cleared, or when a load fails.
 */
package app.map;

import fendelor.ui.ImageCache;
import fendelor.archive.HttpConnection;
import fendelor.coord.GeoPoint;
import fendelor.app.util.ObjectList;

/**
 * Textur-Loader,
 */
public class TextureLoader implements Runnable
{
	/* textures */
    private MapDescriptor2[] textures;
    
	/* Abbruch angefordert */
    private boolean stopRequested;
    
	/* count of maxloads */
    private int maxLoads;
    
	/* Warteschlange der Kacheln */
    private ObjectList queue = new ObjectList();
    
	/* Subsampling-Faktor */
    private int samplingLevel;
    
	/* prio-flag */
    private boolean priorityPending = false;

    private int[] dimensions = new int[2];

	/**
	 * Initialize.
	 */
    public TextureLoader(MapCatalog catalog)
	{
		// configure may be called again later; it replaces the map array and the sampling level
		// but leaves the queue as it is.
		configure(catalog);
    }

	/**
	 * Init all Maps.
	 */
    public void configure(MapCatalog catalog)
	{
        // One descriptor per catalog map; a tile's tileZ indexes this array. With an empty
        // catalog, the first-map settings are skipped.
        textures = new MapDescriptor2[catalog.getMapCount()];
        if( textures.length > 0 )
		{
			for( int i=0; i<textures.length; i++ )
			{
                textures[i] = catalog.getMapDescriptor(i);
            }

            textures[0].getLocalizedName(true);
            this.maxLoads = textures[0].isPkFormat() ? 2 : 16;
        }

		/* Devizverfuegbarkeit */
        int memSize = fendelor.apps.commands.DeviceInfo.getMemoryTotal();
        float cpuFreq = fendelor.apps.commands.DeviceInfo.getMaxCpuFreq()/1000.0F;
        // When the device reports no maximum frequency, the BogoMIPS value is used instead.
        if( cpuFreq == 0 ) 
		{
            cpuFreq = fendelor.apps.commands.DeviceInfo.cpuBogoMips();
        }
        int width = fendelor.ui.AppController.instance.getCanvasHeight();
        int height = fendelor.ui.AppController.instance.getCanvasWidth();
        // Only the longer canvas side counts, so it does not matter which call fills width and
        // which fills height.
        int size = (height > width) ? height : width;

		/* aufloesendes Verhalten... */
        if( memSize < 240000 )
		{
            // memSize under 240000 always gives 4. Otherwise, e.g. cpuFreq 1200 with size 720
            // gives 1, cpuFreq 500 with size 480 gives 2, and anything slower or smaller gives 4.
            samplingLevel = 4;
        } 
		else
		if( cpuFreq>=799 && size>512 )
		{
            /* schnelles Device */
            samplingLevel = 1;
        } 
		else
		if( cpuFreq>=299 && size>256 )
		{
            /* schnelles Device */
            samplingLevel = 2;
        } 
		else
		{
            /* unbekanntes Device */
            samplingLevel = 4;
        }

        /* kleine Texturen: Subsampling halbieren */
        int mapScale = textures.length > 0 ? textures[0].getConfig().scaleX : 0;
        // Maps with scaleX of 256 or less halve any level above 1, e.g. 4 becomes 2 and 2 becomes
        // 1.
        if( textures.length > 0 && mapScale <= 256 && samplingLevel > 1 )
		{
            samplingLevel >>= 1;
        }
        fendelor.app.util.Logger.writeLine("CPU-MAXFREQU:"+cpuFreq+" MEM:"+memSize+
	       " TEX:"+mapScale+" SAMP: "+samplingLevel);
	}

	/**
	 * Anzahl an Tiles.
	 */
    public int countLoaded()
	{
        // Counts queue entries that already hold an image; run calls it only inside its
        // synchronized blocks.
        Object[] objs = queue.getBackingArray();
        int n = queue.getSize();
        int count = 0;
        for( int i=0; i<n; i++ )
		{
            TileKey tx = (TileKey)objs[i];
            if( tx != null && tx.image != null ) count++;
        }
        return( count );
    }

	/**
	 * Runnable.
	 */
    @Override
    public void run()
	{
		/* max 4 geladene Texturen im Speicher */
        int max = 4;

        /* zuletzt geholte Kachel */
        TileKey current = null;
        int size;
        int i;
        try 
		{
            // Each pass picks a tile under the lock and loads it outside the lock, so that
            // addTexture and takeLoaded are not blocked. The first pass loads with fetch true and
            // the second with fetch false. Only the second pass checks stopRequested.
            size = queue.getSize();
            for( i=0; i<size; )
			{
                TileKey tx;
                synchronized( this )
				{
                    // At most four loaded tiles may wait in the queue; at four, the pass waits in
                    // 100 ms steps, with the monitor released, until takeLoaded removes one.
                    int load = countLoaded();
                    size = queue.getSize();
                    if( size > i && load < max )
					{
                        tx = (TileKey)queue.get(i);
                        current = tx;
                        // The tile at the current index is still loaded this round. Resetting i to
                        // 0 makes the next round start at the front, where addTexture put the
                        // priority tile.
                        if( priorityPending )
						{
                            priorityPending = false;
                            i = 0;
                        } 
						else
						{
                            i++;
                        }
                    } 
					else
					{
						/* auf Unbelastung warten */
                        if( load >= max )
						{
                            wait(100);
                            continue;
                        }

						/* Abbrechen - alles geladen */
                        break;
                    }
                }

                if( tx.image == null )
				{
                    loadTexture(tx, true);
                }

                /* aus der Queue entfernte Kachel freigeben */
                synchronized( this )
				{
                    // If the tile left the queue while it was loading, it is released here.
                    if( !queue.contains(tx) )
					{
                        tx.release();
                    }
                }
            }

			// zweiter Durchlauf
            for( i=0; i<size; )
			{
                /* Abbruch angefordert */
                if( stopRequested )
				{
                    // Clearing the flag lets a later run proceed; the rest of the queue is left as
                    // it is.
                    stopRequested = false;
                    return;
                }

                TileKey tx;
                synchronized( this )
				{
                    int load = countLoaded();
                    size = queue.getSize();
                    if( size > i && load < max )
					{
                        tx = (TileKey)queue.get(i);
                        current = tx;
                        if( priorityPending )
						{
                            priorityPending = false;
                            i = 0;
                        } 
						else
						{
                            ++i;
                        }
                    } 
					else
					{
						/* auf Unbelastung warten */
                        if( load >= max )
						{
                            wait(100);
                            continue;
                        }

						/* Abbrechen - alles geladen */
                        break;
                    }
                }

                if( tx.image == null )
				{
                    loadTexture(tx,false);
                }

				/* aus der Queue entfernte Kachel freigeben */
                synchronized( this )
				{
                    if( !queue.contains(tx) )
					{
                        tx.release();
                    }
                }
            }
        } 
		catch( InterruptedException e )
		{
            // An interrupt, from the wait or the load, clears the whole queue through shutdown.
            shutdown();
            return;
        } 
		catch( Exception e )
		{
            // Any other failure drops only the last tile picked and ends this run; the next
            // addTexture schedules the loader again.
            if( current != null )
			{
                synchronized( this )
				{
					/* fehlerhafte Kachel aus der Queue entfernen */
                    TileKey tx = (TileKey)queue.extract( current );
                    if( tx != null )
					{
                        tx.release();
                    }
                }
            }
            fendelor.app.util.Logger.logException("Laden fehlgeschlagen:",e);
            return;
        }
    }

	/** 
	 * Textur einer Kachel laden.
	 */
    private void loadTexture( TileKey tx, boolean fetch ) throws InterruptedException
	{
        int n = tx.tileZ;
        // A map index out of range loads nothing and leaves image null.
        if( textures == null || (n < 0 || n >= textures.length ) )
		{
            return;
        }

        MapDescriptor2 map = textures[n];
        // Tile coordinates are texel positions, so dividing by the map scale gives the tile index,
        // e.g. tileX 600 with scaleX 256 gives column 2.
        MapProjection proj = map.getConfig();

		/* Kachelposition aus Texelkoordinate */
        int x = tx.tileX / proj.scaleX;
        int y = tx.tileY / proj.scaleY;
        TileImageMaker maker = new TileImageMaker(map,x,y);

        try 
		{
            // A version mismatch sets the registry flags and carries on; the readiness check below
            // decides whether an image is made.
            maker.load(null, fetch);
        } 
		catch( fendelor.archive.InvalidVersionException nfe )
		{
			/* broken Resource */
            fendelor.apps.commands.MapRegistry.updateFlags(true);
        }

		try
		{
			if(!maker.isReady())return;

			try
			{
				// Image errors are only logged and leave image null, so the second pass may try
				// the tile again.
				javax.microedition.widget.Image image = maker.makeImageSubsampled( samplingLevel );
				if( image != null )
				{
					ImageCache.store( image );
					// A non-null image is what marks the tile as loaded for countLoaded and
					// takeLoaded.
					tx.image = image;
				}
			}
			catch( Exception ex )
			{
				fendelor.app.util.Logger.logException("load Image Error TextureMap: "+maker, ex);
			}
        } 
		catch( Exception e )
		{
            // Rethrown so that run removes the tile; the finally block still closes the maker's
            // image.
            fendelor.app.util.Logger.logException("load Image Err",e);
			throw e;
        } 
		finally
		{
            maker.closeImage();
        }
    }

	/**
	 * Karte addieren, anbringen.
	 */
    public void addTexture( int x, int y, int z )
	{
        // Duplicates are found through contains on a fresh key, so this depends on TileKey
        // equality. A duplicate is not queued again, but the loader is still scheduled.
        TileKey tx = new TileKey(x,y,z,this);
        synchronized( this )
		{
            if( !queue.contains(tx) )
			{
                // A key with z equal to 3 goes to the front and makes a running pass restart at
                // index 0; other keys are appended.
                if( z == 3 )
				{
					/* bevorzugt vorne einreihen */
                    queue.insert(tx,0);
                    priorityPending = true;
                } 
				else
				{
					/* anbringen */
                    queue.add(tx);
                }
            }
        }

        /* loader starten, es existieren neue Karten zu laden */
        fendelor.app.util.TaskExecutor.execute(this,19,0,false,1000);
    }

	/**
	 * Texel-Koordinate bestimmen.
	 */
    public GeoPoint getTexelCoord(int texelX, int texelY, int z)
	{
        // Null when z is not below the map count; toTexelIndices uses the same rule.
        if( z < textures.length )
		{
            return( textures[z].toCoordinate2(texelX,texelY) );
        }
        return( null );
    }

	/**
	 * texel, pixel...
	 */
    public int[] toTexelIndices( float geoX, float geoY, int z )
	{
        if( z < textures.length )
		{
            return( textures[z].toPixel( new GeoPoint(geoX,geoY,0.0F) ) );
        }
        return( null );
	}

	/**
	 * nimm zurueck.
	 */
    public synchronized TileKey takeLoaded()
	{
        TileKey tx = null;
        int size = queue.getSize();
        if( size > 0 )
		{
            // Takes the last tile that has an image. If none has one, the loop ends at index 0 and
            // that entry is returned still queued with a null image. An empty queue gives null.
            int n = size - 1;
            for( ; n>=0; n-- )
			{
                tx = (TileKey)queue.get(n);
                if( tx.image != null )
				{
                    break;
                }
            }

            if( tx.image != null )
			{
                queue.remove(tx);
            }
        }
        return( tx );
    }

	/**
	 * Shutdown, Queue abbauen.
	 */
    public synchronized void shutdown()
	{
		stopAndClear( false );
    }

	/**
	 * Queue abbauen, optional Netzwerkzugriffe abbrechen.
	 */
    public synchronized void stopAndClear(boolean closeNetwork)
	{
		/* lock setzen */
        stopRequested = true;

		/* bereinigen */
        int size = queue.getSize();
        // A tile that run is loading at this moment is no longer queued, so run releases it once
        // it finishes.
        for( int i=0; i<size; i++ )
		{
            TileKey tx = (TileKey)queue.get(i);
            if( tx != null ) tx.release();
        }
        queue.clear();
		if( closeNetwork )
		{
            HttpConnection.cancelled = true;
        }
    }

	/**
	 * Abriss Karte.
	 */
    public synchronized void removeTexture( int x, int y, int z )
	{
        TileKey tx = new TileKey(x,y,z);
        if( queue.contains(tx) )
		{
            // extract returns the queued instance, and that instance is the one released; the
            // fresh key is used only for lookup.
            tx = (TileKey)queue.extract( tx );
            if( tx != null )
			{
                tx.release();
            }
        }
    }
}
