/*
 * Draws the map overlay: axes, a ring around the center, a central point, a direction arrow and an
 * optional compass. The constructor registers the "direction pointer", "compass" and "central
 * point" properties with itself as writer. It calls write for each one, so the cached indices
 * match the stored values straight away. paintContent reads these indices on every frame and hands
 * compass drawing to drawCompass. drawCompass caches a wedge path and a needle for the current
 * center and rebuilds both when the center moves.
 */
package app.map;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;

import fendelor.apps.commands.DeviceInfo;
import fendelor.coord.GpsState;
import fendelor.geo.MediaPlayerControl;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.GraphicsHelper;
import fendelor.ui.PaletteCanvas;
import fendelor.ui.PathBuilder;
import fendelor.util.OptionList;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.ResourceFilter;

/**
 * Draws the reticle, the direction pointer and the compass on top of the map.
 */
public class ReticlePane extends Layer implements ReportWriter {
	/**
	 * Static so getDirectionValue can read it without an instance; every instance shares the last
	 * value written.
	 */
	private static int directionId;
	/**
	 * 0 draws full-length axes; 1 to 4 choose the value paintContent passes to the compass as its
	 * heading.
	 */
	private int compassIndex;
	/**
	 * Built lazily in drawCompass and reset whenever the wedge path is rebuilt.
	 */
	TriangleDrawer compassNeedle;
	/**
	 * Flipped by handleKey and cleared by reset.
	 */
	private boolean toggled;

	private PathBuilder wedgePath;
	/**
	 * Holds the center Y the wedge path was built for, not a height; cachedWidth holds the center
	 * X.
	 */
	private int cachedHeight;
	/**
	 * Press position, compared with the release position in onPointerRelease.
	 */
	private int pointerX;
	private int pointerY;
	private int cachedWidth;
	/**
	 * 0 hides the central point; 1 shows it even when the pointer is off.
	 */
	private int centralPointId;
	private int padding = 0;
	private boolean showRing = true;
	private boolean showCentralPoint = true;
	Image reticleImage = null;
	private int centerOffset;
	private Image overlayImage;
	/**
	 * Vertical shift added to the compass labels, measured from the rendered glyph in the
	 * constructor.
	 */
	private int reticleOffset;
	
	public ReticlePane(MessageListener p) {
		super(p);
		// Any exception is logged, the remaining steps are skipped and their fields keep their
		// initial values.
		try {
			PropertyManager.getInstance().registerProperty("direction pointer", "1", 
			        new ResourceFilter(16, 3, 2, 
			                Messages.directionPointerLabel,
			                Messages.directionPointerHelp, 
			                new OptionList(Messages.directionPointerChoices),
			                this));
			write("direction pointer");

			PropertyManager.getInstance().registerProperty("compass", "2",
			        new ResourceFilter(16, 3, 2,
			                Messages.compassLabel,
			                Messages.compassHelp,
			                new OptionList(Messages.compassChoices),
			                this));
			write("compass");

			PropertyManager.getInstance().registerProperty("central point", "2",
			        new ResourceFilter(272, 3, 2,
			                Messages.centralPointLabel,
			                Messages.centralPointHelp,
			                new OptionList(Messages.centralPointChoices),
			                this));
			write("central point");
			int size = AppController.fontBoldUnderline.getHeight();
			centerOffset = size / 2;
			// On vendor 5 devices overlayImage stays null, so paintContent draws a filled dot and
			// a 2-pixel ring instead.
			if(!DeviceInfo.isVendor(5)) {
				PaletteCanvas overlay = new PaletteCanvas(size, size);
				overlay.clear();
				overlay.applyColor(0xa0ffffff);
				overlay.drawRegion(0, 0, size, size, 0, 360);
				overlay.applyColor(0xc0efefef);
				overlay.fillRect(0, centerOffset, size, centerOffset);
				overlay.fillRect(centerOffset, 0, centerOffset, size);
				overlayImage = overlay.toImage();
			}
			
			// Renders "N" in blue on black, so painted rows can be found by testing the low (blue)
			// byte of each pixel.
			reticleImage = Image.createImage(size, size);
			Graphics ctx = reticleImage.getGraphics();
			ctx.setFont(AppController.fontBoldUnderline);
			
			ctx.setColor(0x00000000);
			ctx.fillRect(0, 0, size, size);
			ctx.setColor(0x000000ff);
			ctx.drawString("N", 0, size, 68);
			
			// find the first and the last row covered by the drawn letter
			int w = reticleImage.getWidth();
			int[] row = new int[w];
			int y1 = 0;
			// y1 becomes one row above the first painted row, and stays 0 if none is found.
			outer: for (int y = 0; y < size; y++) {
				reticleImage.getRGB(row, 0, w, 0, y, w, 1);
				for(int x = 0; x < w; x++) {
					if ((row[x] & 0xFF) != 0) {
						y1 = y - 1;
						break outer;
					}
				}
			}
			int y2 = 0;
			// y2 counts the rows below the last painted row; row 0 is never checked.
			outer: for (int y = size - 1; y > 0; y--) {
				reticleImage.getRGB(row, 0, w, 0, y, w, 1);
				for(int x = 0; x < w; x++) {
					if ((row[x] & 0xFF) != 0) {
						y2 = size - (y + 1);
						break outer;
					}
				}
			}
			// Example: size 20, y1 3, y2 4 gives 20 - (3 - 4) = 21, which is halved and rounded up
			// to 11.
			reticleOffset = size - (y1 - y2);
			if(reticleOffset%2==0) {
				reticleOffset /= 2;
			}else {
				reticleOffset /= 2;
				reticleOffset++;
			}
		} catch (Exception e) {
			Logger.logException("Can't init Reticle properties", e);
		}
	}

	@Override
	public synchronized void write(String id) {
		// Any id other than the first two rereads "central point".
		if (id.equals("direction pointer")) {
			directionId = PropertyManager.getInstance().getInt(id);
		} else if (id.equals("compass")) {
			compassIndex = PropertyManager.getInstance().getInt(id);
		} else {
			centralPointId = PropertyManager.getInstance().getInt("central point");
		}
	}
	@Override
	public void reset() {
		toggled = false;
	}

	/**
	 * Source by directionId: 1 GPS heading, 2 bearing, 3 speed, 4 accuracy; any other value gives
	 * -1, which paintContent treats as no arrow.
	 */
	public static int getDirectionValue() {
		int elseValue = -1;
		switch (directionId) {
			case 1: {
				elseValue = GpsState.getHeading();
				break;
		    }
		    case 2: {
		    	elseValue = MediaPlayerControl.getBearing();
			break;
		    }
		    case 3: {
		    	elseValue = MediaPlayerControl.getSpeed();
			break;
		    }
		    case 4: {
		    	elseValue = MediaPlayerControl.getAccuracy();
			break;
		    }
		}
		return elseValue;
	}

	private void drawCompass(Graphics g3d, int compassRadius, double heading) {
		int baseX = centerX;
		int baseY = centerY;
		int margin = MapSymbols.pointMode;

		// Ring width is 2.3 times reticleOffset, truncated; reticleOffset 11 gives 25.
		int secondCircle = (int) (reticleOffset * 2.3f);
		int circleRadius = compassRadius - margin;
		int limitRadius = circleRadius - secondCircle;
		// A moved center invalidates the cached path, and through it the needle.
		if(cachedWidth != baseX || cachedHeight != baseY) {
			wedgePath = null;  
		}
		if (wedgePath == null) {
			compassNeedle = null;
			wedgePath = new PathBuilder();
			cachedWidth = baseX;
			cachedHeight = baseY;
			// Each of the four passes adds a 10-degree inner arc, then an outer arc with 3-degree
			// gaps, each starting from the angle the previous arcTo returned.
			float angle = -5;
			for (int i = 0; i < 4; i++) {
				float a2 = wedgePath.arcTo(baseX, baseY, limitRadius, angle, angle + 10);
				angle = 3 + wedgePath.arcTo(baseX, baseY, circleRadius, a2 + 3, a2 + 80 - 3);
			}
			wedgePath.close();
			// After the wedges are closed, a full outer circle is added as two half arcs.
			wedgePath.moveToClipped(baseX + compassRadius, baseY);
			wedgePath.arcTo(baseX, baseY, compassRadius, 0, 180);
			wedgePath.arcTo(baseX, baseY, compassRadius, 180, 360);
		}

		g3d.setColor(MapSymbols.outlineColor);
		wedgePath.fill(g3d);
		wedgePath.draw(g3d);

		g3d.setColor(0xffffff);
		g3d.setFont(AppController.fontBoldUnderline);
		// Labels sit mid-ring and 2 pixels inward: index 0 at the top, 2 at the bottom, 3 on the
		// left and 1 on the right.
		int c1 = compassRadius - secondCircle / 2 - 2;
		g3d.drawString(MediaPlayerControl.getLabel(0), baseX + 1, baseY - c1 + reticleOffset, 65);
		g3d.drawString(MediaPlayerControl.getLabel(2), baseX + 1, baseY + c1 + reticleOffset, 65);
		g3d.drawString(MediaPlayerControl.getLabel(3), baseX - c1 + 1, reticleOffset + baseY, 65);
		g3d.drawString(MediaPlayerControl.getLabel(1), c1 + baseX + 1, reticleOffset + baseY, 65);

		g3d.setColor(MapSymbols.outlineColor);
		int halfArrowTail = MapSymbols.arrowShape.getOriginX();
		int arrowGap = halfArrowTail * 2;

		// Cross lines leave a gap for the arrow tail and are drawn only while the center is on
		// screen along that axis.
		if (baseX >= 0 && baseX <= width) {
			g3d.drawLine(baseX, baseY - limitRadius, baseX, baseY - halfArrowTail);
			g3d.drawLine(baseX, baseY + halfArrowTail, baseX, baseY + limitRadius);
		}
		if (baseY >= 0 && baseY <= height) {
			g3d.drawLine(baseX - limitRadius, baseY, baseX - halfArrowTail, baseY);
			g3d.drawLine(baseX + halfArrowTail, baseY, baseX + limitRadius, baseY);
		}
		if (compassNeedle == null) {
			// A ring width of 25 gives a needle half-width of 17 and a length of 23.
			int w = (int)(secondCircle * 0.7f);
			int h = (int)(w * 1.41);
			compassNeedle = new TriangleDrawer(circleRadius - h - MapSymbols.arrowHeight/2,
					0, -w, 0, w, h, 0);
		}

		// With compassIndex 2 or more and the pointer shown, the needle gets a fixed tint when GPS
		// is active in state 0, or else the pointer color at alpha 0xa0; otherwise it uses the
		// outline color.
		int color = compassIndex >= 2 && showPointer ? (GpsState.active && GpsState.state == 0) ? 0xa0a0ff40 : 0xa0000000 | MapSymbols.pointerColor: MapSymbols.outlineColor;
		compassNeedle.draw(g3d, centerX, centerY, heading, color, MapSymbols.pointerColor);
		GraphicsHelper.setStrokeWidth(g3d, 1);
	}

	public void drawPointer(Graphics ctx, double heading) {
		// Radius is the center coordinate along the shorter side minus 7, so the compass fits that
		// side.
		drawCompass(ctx, width < height ? centerX - 7 : centerY - 7, heading);
	}

	/**
	 * Paints once with centralPointId forced to 0, then restores it; the result is always true.
	 */
	public boolean drawWithoutCentralPoint(Graphics g3d) {
		int wlx = centralPointId;
		centralPointId = 0;
		paintContent(g3d);
		centralPointId = wlx;
		return true;
	}

	@Override
	public boolean paintContent(Graphics g3d) {
		int x = centerX;
		// offset shifts the center down; setVisible clears it.
		int y = centerY + offset;
		MediaPlayerControl.prepare();
		GraphicsHelper.setAntialias(g3d, true);
		// draw the axes
		g3d.setColor(AppController.layoutSeedA);
		int gapHalf = MapSymbols.arrowShape.getOriginX();
		int gap = gapHalf * 2;
		if(compassIndex == 0) { 
			if (x >= 0 && x <= width) {
				g3d.drawLine(x, 0, x, y - gapHalf);
				g3d.drawLine(x, y + gapHalf, x, height);
			}
			if (y >= 0 && y <= height) {
				g3d.drawLine(0, y, x - gapHalf, y);
				g3d.drawLine(x + gapHalf, y, width, y);
			}
		}
		// Beyond the axes, nothing is drawn unless the center lies more than 7 pixels inside every
		// edge.
		if (x > 7 && x < width - 7 && y > 7 && y < height - 7) {
			if (centralPointId > 0 && zoom < 16 && (showPointer || centralPointId == 1)) {
				int radius = MapSymbols.markerRadius;
				g3d.setColor(MapSymbols.pointColor);
				if(overlayImage == null) {
					g3d.fillArc(x - radius, y - radius, radius * 2, radius * 2, 0, 360);
				} else {
					MapSymbols.drawPointer(g3d, x, y);
				}
			}

			// draw an empty circle around the center
			g3d.setColor(AppController.layoutSeedA);

			if(overlayImage == null) {
				GraphicsHelper.setStrokeWidth(g3d, 2);
				g3d.drawArc(x - gapHalf, y - gapHalf, gap, gap, 0, 360);
				GraphicsHelper.setStrokeWidth(g3d, 1);
			} else {
				g3d.drawArc(x - gapHalf, y - gapHalf, gap, gap, 0, 360);
				g3d.drawArc(x - gapHalf - 2, y - gapHalf - 2, gap + 4, gap + 4, 0, 360);
			}

			if(showCentralPoint && GpsState.isAvailable()) {
				int argb = getDirectionValue();
				if(argb != -1) {
					MapSymbols.arrowShape.drawRotated(g3d, x, y, argb);
				}
				
				// Cases 1 and 3 pass speed and cases 2 and 4 pass accuracy as the heading; case 0
				// draws no compass.
				switch (compassIndex) {
					case 1: {
						drawPointer(g3d, MediaPlayerControl.getSpeed());
					break;
					}
					case 2: {
						drawPointer(g3d, MediaPlayerControl.getAccuracy());
					break;
					}
					case 3: {
						drawPointer(g3d, MediaPlayerControl.getSpeed() );
					break;
					}
					case 4: {
						drawPointer(g3d, MediaPlayerControl.getAccuracy() );
					break;
					}
				}
				
			}
		}
		GraphicsHelper.setAntialias(g3d, false);
		dirty = true;
		return true;
	}
	@Override
	public boolean onPointerPress(int xPos, int yPos) {
		pointerX = xPos;
		pointerY = yPos;
		return false;
	}
	@Override
	public boolean onPointerRelease(int xPos, int yPos) {
		int dx = pointerX - xPos;
		int dy = pointerY - yPos;
		// Squared distances under 26 mean a move of at most 5 pixels on each axis, and such a
		// release is passed to handleKey with code 8.
		if (dx * dx < 26 && dy * dy < 26) {
			handleKey(8, 0);
		}
		return false;
	}
	/**
	 * Codes 1, 2, 5 and 6 flip toggled and return -1 when turning it on or 3 when turning it off;
	 * any other code returns 0 and changes nothing.
	 */
	public int handleKey(int keyCode, int type) {
		int on = 0;
		switch (keyCode) {
		case 1:
		case 2:
		case 5:
		case 6:
			if (toggled) {
				toggled = false;
				on = 3;
			} else {
				toggled = true;
				on = -1;
			}
			break;
		default:
			break;
		}
		return on;
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// GPS tracking is switched on and off together with visibility.
		GpsState.setEnabled(visible);
		// Any change of visibility drops the center offset.
		if(offset != 0) {
			offsetX = 0;
			offsetY = 0;
			offset = 0;
		}
	}
	@Override
	public boolean isFocusable() {
		return super.isFocusable();
	}

	public void setShowCentralPoint(boolean newShowCentralPoint) {
		showCentralPoint = newShowCentralPoint;
	}
	@Override
	public String toString() {
		return "ReticlePane";
	}
	@Override
	public boolean isOpaque() {
		return true;
	}
}
