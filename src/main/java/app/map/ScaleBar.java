/*
 * On-screen scale bar, centred horizontally near the bottom of the drawing area. update measures
 * the ground distance across the bar through the map projection and rounds it down to the power of
 * ten of its leading digit, which gives the label and the drawn length. setSize recomputes the
 * layout from the area size and re-runs update. paint hands drawing to the cached painter.
 * paintScale, reached through the static drawScale, draws the background, the optional zoom icons,
 * four alternating segments and the label.
 */
package app.map;

import javax.microedition.widget.uywz;
import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;
import fendelor.app.util.IconLoader;
import fendelor.coord.GeoPoint;
import fendelor.coord.MapProjection;
import fendelor.ui.AppController;
import fendelor.ui.CachedPainter;
import fendelor.ui.Component;
import fendelor.ui.DrawSurface;
import fendelor.ui.GraphicsHelper;
import fendelor.ui.PaletteCanvas;

/**
 * A visual control that shows the map scale
 */
public class ScaleBar implements Component {

	/**
	 * Font for the label, chosen in setSize to fit beside the zoom icons.
	 */
	private uywz lastTextColor = AppController.fontBoldFace;

	/**
	 * Scale given to the last update that had a view; setSize re-runs update with it.
	 */
	private float metersPerPixel = 1;

	private boolean visible;

	protected int left;

	private boolean dirty = true;

	private String unit;

	private MapProjection mapDescriptor;

	/**
	 * Shorter side of the drawing area; bar width and fallback length derive from it.
	 */
	private int barLength;

	private int labelWidth;

	private GeoPoint mapScale;

	private int bottom;

	/**
	 * zoom holds the area width and bottom the area height, both set by setSize.
	 */
	private int zoom;

	protected int width;

	protected int top;

	protected int height;

	/**
	 * View from the last full rebuild, compared by identity to skip recomputation.
	 */
	private Object lastKey;

	CachedPainter painter = new MapRenderer(this, false);

	private Image lupeIcon;

	private Image lupeIconAlt;

	private Image cachedLabelImage;

	/**
	 * Rounded distance shown in the label, in metres or kilometres.
	 */
	private int distance;

	private String label;

	static boolean drawScale(ScaleBar scaleBar, int x, int y, Graphics g) {
		return scaleBar.paintScale(x, y, g);
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	public ScaleBar(DrawSurface dc) {
		if (AppController.useZoomIcons) {
			lupeIcon = IconLoader.loadIconForced("lupe1.png");
			lupeIconAlt = IconLoader.loadIconForced("lupe2.png");
		}
		setSize(dc.getClipX(), dc.getColor());
	}

	@Override
	public void setSize(int widthInc, int poi) {
		this.bottom = poi;
		this.zoom = widthInc;
		// shorter side
		barLength = (zoom > bottom) ? bottom : zoom;
		left = AppController.useZoomIcons ? barLength / 4 - barLength / 5 : barLength / 4 - barLength / 6;
		top = 0;
		// Bar width is two fifths of the shorter side with zoom icons and two sixths without; a
		// shorter side of 240 gives 96 or 80.
		width = AppController.useZoomIcons ? barLength / 5 * 2 : barLength / 6 * 2;
		height = 0;
		dirty = true;
		int border = 0;
		if (lupeIcon != null) {
			border = lupeIcon.getHeight();

			// The small font is chosen when it is shorter than the icon and four of its heights
			// fit in the bar, otherwise the plain font if it is shorter than the icon, otherwise
			// bold. The height is then the taller of icon and font.
			if (AppController.fontSmall.getHeight() < border && AppController.fontSmall.getHeight() * 4 < width) {
				lastTextColor = AppController.fontSmall;
			} else if (AppController.fontPlain.getHeight() < border) {
				lastTextColor = AppController.fontPlain;
			} else {
				lastTextColor = AppController.fontBoldFace;
			}
			height = (lupeIcon.getHeight() > lastTextColor.getHeight()) ? lupeIcon.getHeight()
					: lastTextColor.getHeight();
		} else {
			lastTextColor = AppController.fontPlain;
			height = lastTextColor.getHeight();
		}
		// With zoom icons the bar must hold five characters plus one icon height on each side.
		int minWidth = lastTextColor.stringWidth("OOOOo") + 2 * border;
		if (AppController.useZoomIcons && width < minWidth) {
			width = minWidth;
		}
		// Centres the bar in the area width.
		left = zoom / 2 - width / 2;
		// Recomputes the label for the new width; update returns early until a projection is
		// known.
		try {
			update(mapDescriptor, metersPerPixel, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Largest power of ten not above val, e.g. 3456.7 gives 1000; any value below 10, including
	 * zero and negatives, gives 1.
	 */
	private int powerOfTen(double val) {
		int ten = 1;
		int intv = (int) val;
		while (true) {
			intv = intv / 10;
			if (intv <= 0) {
				break;
			}
			ten *= 10;
		}
		return ten;
	}

	/**
	 * A null descriptor or focus falls back to the stored one; with no projection at all nothing
	 * is computed.
	 */
	public void update(MapProjection descriptor, float metersPerPixel, GeoPoint focus) {
		painter.clearCache();
		if (focus != null) {
			this.mapScale = focus;
		}
		if (descriptor == null) {
			descriptor = this.mapDescriptor;
		}
		if (descriptor == null) {
			return;
		}
		int maxZoom = descriptor.getZoom();

		// A positive map zoom scales the scale by twice its value, e.g. zoom 3 with 2.5 m per
		// pixel gives mpp 15; otherwise it stays unscaled.
		int zoom = maxZoom > 0 ? maxZoom * 2 : 1;
		float mpp = metersPerPixel * zoom;

		// rebuild only when map, view or scale changed or the size was reset
		if (this.mapDescriptor == null || lastKey == null || lastKey != descriptor.getView()
				|| mpp != this.metersPerPixel || dirty) {
			// Without a view the label is the integer scale, empty when it truncates to 0, and no
			// bar length is set.
			if (descriptor.getView() == null) {
				int mpi = (int) mpp;
				label = mpi == 0 ? "" : (mpi + "");
				labelWidth = 0;
				cachedLabelImage = null;
				this.mapDescriptor = descriptor;
			} else {
				int barWidth = width;
				unit = "m";

				GeoPoint br = null;
				GeoPoint tl = null;

				// Measures from the focus along a line one bar wide: leftward if there is room,
				// else upward, else downward.
				if (mapScale != null) {
					tl = mapScale;
					int[] displayScale = descriptor.toPixel(mapScale);
					if (displayScale != null) {
						if (displayScale[0] > barWidth) {
							br = descriptor.pixelToCoordinate(displayScale[0] - barWidth, displayScale[1]);
						} else if (displayScale[1] > barWidth) {
							br = descriptor.pixelToCoordinate(displayScale[0], displayScale[1] - barWidth);
						} else {
							br = descriptor.pixelToCoordinate(displayScale[0], displayScale[1] + barWidth);
						}
					}
				}

				// Falls back to the top edge, from pixel (0,0) to (width,0).
				if (tl == null || br == null) {
					tl = descriptor.pixelToCoordinate(0, 0);
					br = descriptor.pixelToCoordinate(width, 0);
				}

				// Rounds the measured distance down to its leading digit, e.g. 3456.7 m over 96
				// pixels gives about 36.0 m per pixel (kept in the shared static
				// MapScale.metersPerPixel), distance 3000 and labelWidth 83; distance is then
				// divided by mpp.
				double lineMeters = tl.distanceTo(br);
				MapScale.metersPerPixel = (float) lineMeters / barWidth;
				int precision = powerOfTen(lineMeters);
				distance = (int) (lineMeters / precision) * precision;
				labelWidth = (int) (distance / MapScale.metersPerPixel);
				distance = (int) (distance / mpp);

				// Switches to whole kilometres, e.g. 2500 becomes 2 km, and recomputes the drawn
				// length from the truncated value.
				if (distance >= 1000) {
					distance /= 1000;
					labelWidth = (int) (distance * 1000 / MapScale.metersPerPixel * mpp);
					unit = "km";
				}
				label = "" + distance + unit;
				cachedLabelImage = null;

				// A bar under 10 pixels is drawn a quarter of the shorter side long instead.
				if (labelWidth < 10) {
					labelWidth = barLength / 4;
				}
				// The view and scale are cached only here, so without a view every call rebuilds the
				// label.
				this.mapDescriptor = descriptor;
				this.metersPerPixel = metersPerPixel;
				lastKey = descriptor.getView();
			}
		}
	}

	public int getZoomDirection(int x, int y) {
		int edge = zoom / 4;
		// Inside the middle half of the width and between top and bottom, returns 1 for the left
		// half and -1 for the right half; otherwise 0. For width 240, x from 60 to 180 counts, and
		// x 150 gives -1.
		return edge <= x && x <= zoom - edge && top <= y && y <= bottom ? (x > zoom / 2) ? -1 : 1 : 0;
	}

	@Override
	public boolean handlePress(int direction, int keyCode) {
		return false;
	}

	@Override
	public boolean handleRelease(int deltaX, int deltaY) {
		return false;
	}

	@Override
	public boolean paint(Graphics g) {
		// top is set on the first paint, 11 pixels plus the bar height above the bottom; setSize
		// resets it to 0.
		if (top == 0) {
			top = bottom - height - 11;
		}

		int width = this.width;
		// Height 20 or 15 both give 21, so the painted area is 31 pixels tall.
		int widthIcon = height % 2 == 0 ? height + 1 : height + 6;
		painter.paintImage(false, g, left, top, width, widthIcon + 10);
		return true;
	}

	private boolean paintScale(int x, int y, Graphics g) {
		if (mapDescriptor != null) {
			g.setColor(AppController.textColor);
			g.setFont(lastTextColor);

			// Even heights gain one pixel, so the background height is always odd.
			int border = height % 2 == 0 ? height + 1 : height;
			int width = this.width;
			int moitie = border / 2;
			// With alpha drawing the translucent background is filled directly. Otherwise it is
			// drawn once into an image that is rebuilt after update clears it or setSize sets
			// dirty.
			if (AppController.alphaDrawing) {
				GraphicsHelper.setArgbColor(g, -1059004192);
				g.fillRect(x + moitie, y + 1, width - border, border - 3);
			} else {
				if (cachedLabelImage == null || dirty) {
					dirty = false;
					PaletteCanvas imageGraphics = new PaletteCanvas(width, border);
					imageGraphics.clear();
					imageGraphics.setColor(-1059004192);
					imageGraphics.fillRect(0, 0, width - border, border);
					cachedLabelImage = imageGraphics.toImage();
				}
			}

			if (cachedLabelImage != null) {
				g.drawImage(cachedLabelImage, x + moitie, y, 20);
			}
			// Icons sit at the bar's left end and one border width before its right end.
			if (AppController.useZoomIcons) {
				GraphicsHelper.setArgbColor(g, 0);
				g.drawImage(lupeIcon, x + 0, y, 20);
				g.drawImage(lupeIconAlt, x + width - border,
						y, 20);
			}

			int scaleWidth = labelWidth;
			int arrowY = border + y;
			int arrowX = (width - scaleWidth) / 2 + x;
			// The scale is split into four equal segments, centred in the bar. The outline can be
			// up to three pixels shorter than labelWidth, e.g. 83 gives segments of 20 and an
			// outline of 80.
			int seg = scaleWidth / 4;

			// paint alternate segments in text color and white
			if (seg > 0) {
				g.setColor(AppController.textColor);
				g.fillRect(arrowX, arrowY, seg, 6);
				g.setColor(0xFFFFFF);
				g.fillRect(arrowX + seg, arrowY, seg, 6);
				g.setColor(AppController.textColor);
				g.fillRect(arrowX + seg * 2, arrowY, seg, 6);
				g.setColor(0xFFFFFF);
				g.fillRect(arrowX + seg * 3, arrowY, seg, 6);
			}

			// paint outline
			g.setColor(AppController.textColor);
			g.drawRect(arrowX, arrowY, seg * 4, 6);

			g.drawString(label, arrowX + scaleWidth / 2, arrowY, 33);

		}

		return true;
	}

}
