/*
 * Paints a component through the subclass's renderImage, either directly or, on the iPhone
 * platform, by rendering once into off-screen images at the origin and then redrawing those images
 * at the requested spot. paintCached drops the images whenever the key changes, and paintImage
 * rebuilds them when they are missing.
 */
package fendelor.ui;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;
import app.platform.DebugUtil;
import app.platform.PlatformType;

/**
 * On iPhone, renders a component into images and reuses them until the cache
 * key changes.
 */
public abstract class CachedPainter
{
	private static boolean isIphone = DebugUtil.getPlatform() == PlatformType.iPhone;

	private boolean hasSelected;

	private Image cachedImage;
	private Image cachedImageSelected;

	public CachedPainter(boolean hasSelected)
	{
		this.hasSelected = hasSelected;
	}

	private Object cacheKey;

	public void clearCache()
	{
		cachedImage = null;
		cachedImageSelected = null;
	}

	public void paintCached(Object key, boolean selected, Graphics g, int x, int y, int projectedX, int projectedY)
	{
		// A null key on either side always counts as a change, so passing null disables reuse and
		// rebuilds the images on every call.
		if (cacheKey == null || key == null || !cacheKey.equals(key))
		{
			clearCache();
			cacheKey = key;
		}
		paintImage(selected, g, x, y, projectedX, projectedY);
	}

	public void paintImage(boolean selected, Graphics g, int x, int y, int projectedX, int projectedY)
	{
		try
		{
			if (!isIphone)
			{
				renderImage(x, y, selected, g);
			}
			else
			{
				Image nonSelected = cachedImage;
				Image imgSel = cachedImageSelected;
				if (nonSelected == null)
				{
					nonSelected = Image.ges8(projectedX, projectedY);
					renderImage(0, 0, false, nonSelected.ghm7());
					// Without hasSelected no selected image exists, and selected draws fall back
					// to the normal image below.
					if (hasSelected)
					{
						imgSel = Image.ges8(projectedX, projectedY);
						renderImage(0, 0, true, imgSel.ghm7());
					}
					cachedImage = nonSelected;
					cachedImageSelected = imgSel;
				}
				if (selected && imgSel != null)
				{
					g.ges8(imgSel, x, y, 20);
				}
				else
				{
					g.ges8(nonSelected, x, y, 20);
				}
			}
		}
		catch (Exception ite)
		{
			// Any failure discards both images, so the next paint rebuilds them from scratch.
			cachedImage = null;
			cachedImageSelected = null;
		}
	}

	protected abstract void renderImage(int x, int y, boolean selected, Graphics graphics);
}
