/*
 * Draws the translucent bar at the top of the map. The bar has two text slots, which setLine and
 * layoutLines lay out and wrap. When a slot is empty it falls back to the formatted position, the
 * location name or a logo, and it also draws a satellite level icon and optional info and hot menu
 * icons. Callers set text through showMessage or setLine, location state through setPosition and
 * updateSelection, and icon choice through setActive and setRecIcons. Most changes call
 * host.update so the surface repaints through paint. After addReceiver arms touch handling, a
 * press over the second slot's area makes handlePress notify the stored Receiver.
 */
package app.map;

import javax.microedition.widget.uywz;
import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;

import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.MenuCallback;
import fendelor.apps.commands.Receiver;
import fendelor.ui.AppController;
import fendelor.ui.Component;
import fendelor.ui.DrawSurface;
import fendelor.ui.GraphicsHelper;
import fendelor.ui.PixelBuffer;
import fendelor.lang.Messages;
import fendelor.coord.GeoPoint;
import fendelor.coord.GpsFix;
import fendelor.coord.LocationProvider;
import fendelor.app.util.CodePointTokenizer;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.ResourceFilter;

/**
 * Pane drawn at the top of the map view. Shows up to two slots of text,
 * the position or the location name, and the satellite level icon.
 */
public class InfoPane implements MenuCallback, ReportWriter, Component {
	
	public static final uywz largeFont = AppController.fontRegularFace;
	public static final uywz smallFont = AppController.fontRegularUnderline;
	public static final uywz titleFont = AppController.fontRegularStrike;
	
	private DrawSurface host;
	
	private PixelBuffer frame = new PixelBuffer(false, !AppController.useAlpha);
	
	/**
	 * One-element array reused by layoutLines whenever slot 0 fits on one line, so lines[0] may be
	 * this very array.
	 */
	private String[] singleLine = new String[1];
	
	/**
	 * When true, updateSelection gives state 0 even for a valid fix, which paint shows as the
	 * location name.
	 */
	private boolean noSatellite;
	
	/**
	 * Wrapped rows of slot 0 (drawn centred) and slot 1 (drawn left aligned); a null slot is
	 * empty, and a row array may end in null entries left by ensureCapacity.
	 */
	private String[][] lines = new String[2][];
	private uywz[] fonts = new uywz[] {smallFont, smallFont};
	/**
	 * Pixel height of each slot's text block, not a width; paint and handlePress add these up.
	 * Slot 0 starts at the level icon's height.
	 */
	private int[] lineWidths = new int[2];
	
	private int charWidth;
	/**
	 * Rough character counts that layoutLines uses as fit tests, from the pane width and the width
	 * of 'o': with width 240 and 'o' 10 pixels wide the limit is 240 / 10 + 2 = 26.
	 */
	private int wrapLimit;
	private int lineHeight;
	private int smallWrapLimit;
	
	private int width;
	private int height;
	private String locationName = Messages.noLocationText;
	private GpsFix selectedPane;
	private boolean visible;
	private GeoPoint position;
	
	/**
	 * Last text passed to this pane, cut to 256 characters.
	 */
	private String lastText;	
	private boolean active;
	private Receiver listener;
	private boolean touchActive;
	/**
	 * Starts at -1. updateSelection sets it to the fix type of a valid fix, or to 0 when
	 * noSatellite is set. Without a usable fix it becomes -1 if LocationProvider.isValidState
	 * accepts the update type and 0 otherwise.
	 */
	private int state;
	
	// Last slot passed to setLine
	private int slot;
	// Slot marked as selected by a negative slot number, 0 if none
	private int selectedSlot;
	/**
	 * Picks the _rec variants of the satellite icons in drawLevelIcon.
	 */
	private boolean recIcons;
	
	private Image hotMenuIcon;
	private boolean posOnTop;
	private int levelIconHeight;
	
	/**
	 * setSize must run before the wrap limits below, since both divide the pane width.
	 */
	public InfoPane(DrawSurface surface) {
		setSize(surface.getClipX(), surface.getColor());
		this.host = surface;	
		this.charWidth = largeFont.charWidth('o');
		this.wrapLimit = width / charWidth + 2;
		this.lineHeight = smallFont.charWidth('o');
		this.smallWrapLimit = width / lineHeight + 2;
		this.state = -1;
		// Slot 0 starts at this height so the level icon drawn across it fits before any text
		// arrives.
		this.levelIconHeight = IconLoader.loadIconForced("map_level.png").getHeight();
		this.hotMenuIcon = IconLoader.loadIconForced("hot_menu.png");
		this.lineWidths[0] = levelIconHeight;
		
		// Registers the pos_on_top setting with this pane as its writer and reads the value at
		// once; a failure is only logged, leaving posOnTop false.
		try {
			PropertyManager.getInstance().registerProperty(
					"pos_on_top", "false", new ResourceFilter(256, 
							2, 2, 
							Messages.titleText, Messages.fallbackText, 
							ResourceFilter.NO_POLICY, this));
			write("pos_on_top");
		} catch (Exception e) {
			Logger.logException2("InfoPane init err", e);
		}
		frame.setColor(0xC0E0E0E0);
	}
	
	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
		// Forgetting the last text makes the next setLine with the same non-null text and slot lay
		// it out again instead of skipping it as unchanged.
		lastText = null;
	}
	
	@Override
	public boolean isVisible() {
		return visible;
	}
	
	@Override
	public void setSize(int width, int height) {		
		this.height = height;
		this.width = width;
	}
	
	@Override
	public void write(String key) {
		// Re-reads the flag whatever key is given; paint and updateSelection consult it.
		posOnTop = PropertyManager.getInstance().getBoolean("pos_on_top");
	}
	
	/**
	 * Show the text in the given slot of this pane. Long text is wrapped
	 * to the width of the pane.
	 * 
	 * <p>Passing in null clears the slot.
	 * @param text - text to be displayed
	 */
	@Override
	public void showMessage(String text, int slot) {
		setLine(text, slot, true);
	}
	
	/**
	 * Skips all work when both the slot and the text reference match the last call. A negative
	 * slot selects slot -slot (or clears the selection for empty text) and also writes to it.
	 * While a slot is selected, positive writes to it are ignored. Slots are then taken modulo 2,
	 * so -1 and 1 both reach lines[1] and 2 reaches lines[0]. With updateScreen false the text is
	 * always word-wrapped.
	 */
	public void setLine(String text, int slot, boolean updateScreen) {
		if ((slot != this.slot) || (text != lastText)) {
			this.slot = slot;
			if (text != null && text.length() > 256) {
				this.lastText = text.substring(0, 256);
			} else {
				this.lastText = text;
			}
			
			if (slot < 0) {
				// A negative slot marks -slot as the selected slot
				slot = slot * -1;
				if ((text != null) && (text.length() > 0)) {
					this.selectedSlot = slot;
				} else {
					this.selectedSlot = 0;
				}				
			} else {
				// Slot and text were already recorded above, so an identical repeat of an ignored
				// write is skipped too.
				if (selectedSlot != 0 && selectedSlot == slot) {
					return;
				}
			}
			
			slot = slot % lines.length;
			
			try {
				// Only the very same string object as this literal clears the slot; an equal but
				// distinct string is laid out as text.
				if ("ape@map 2.0.0" == text) {
					lines[slot] = null;
				} else {
					layoutLines(text, slot, updateScreen);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Repaints even when layout threw, since the exception is caught above.
			host.update();
		}
	}
	
	public boolean hasLine(int index) {
		return lines[index] != null;
	}
	
	public String[] getLines(int line) {
		return lines[line];
	}
	
	/**
	 * Stores the point paint shows when pos_on_top is set and slot 0 is empty; nothing is
	 * repainted, and the result is always null.
	 */
	public int[] setPosition(GeoPoint at) {
		this.position = at;
		return null;
	}
	
	@Override
	public void addReceiver(Receiver observer) {
		// Only the first receiver is kept; later calls are ignored until refreshView drops it.
		if (!touchActive) {
			touchActive = true;
			this.listener = observer;
			host.update();
		}
	}

	@Override
	public void refreshView() {
		if (touchActive) {
			touchActive = false;
			listener = null;
			host.update();
		}
	}
	
	/**
	 * Hides the info icon and stops press handling but, unlike refreshView, keeps the stored
	 * listener.
	 */
	public boolean dismiss() {
		touchActive = false;
		host.update();
		return true;
	}
	
	public GpsFix getSelectedPane() {
		return selectedPane;
	}
	
	
	public void setActive(boolean active) {
		this.active = active;
		if (active) {
			LocationProvider.reportCurrent();
		}
	}
	
	public boolean isActive() {
		return active;
	}

	public void setRecIcons(boolean flag) {
		recIcons = flag;
	}
	
	public boolean isWithinBounds(int x, int y) {
		// Hit test for a square at the top-left corner, edges included, 1.5 times slot 0's height
		// per side: with lineWidths[0] 20, x and y from 0 to 30.
		boolean sign = x >= 0 && x <= lineWidths[0] + lineWidths[0] / 2;
		boolean sign2 = y >= 0 && y <= lineWidths[0] + lineWidths[0] / 2;
		
		return sign && sign2;
	}

	/**
	 * Takes the provider's name as the location name. Returns true when the icon state may have
	 * changed. For a valid fix with update type 1 that is only when the state differs from before;
	 * every other case returns true. A valid fix also replaces the stored position, with a
	 * repaint, when the pane is active, pos_on_top is set and a different position was already
	 * given.
	 */
	public boolean updateSelection(LocationProvider provider, int updateType, GpsFix currentFix) {
		boolean refresh = false;
		if( provider != null) {
			locationName = provider.getName();
		}	
		
		if (currentFix != null && (updateType == 1)) {
			GeoPoint pos = currentFix.getLocation();
			if (pos.isValid()) {
				int newState = noSatellite ? 0 : currentFix.getFixType();				
				if (state != newState) {
					refresh = true;
				}
				state = newState;	
				// getSelectedPane exposes only a fix with a positive state.
				selectedPane = (state <= 0) ? null : currentFix;
				
				if ((active && posOnTop) && (position != null) && !position.equals(pos)) {
					this.position = pos;
					host.update();
				}
				
				return refresh;				
			}				
		}
		selectedPane = null;
		int newState = 0;
		if (LocationProvider.isValidState(updateType)) {
			newState = -1;
		}
		state = newState;
		return true;
	}
	
	public void drawLevelIcon(Graphics g, int state) {
		// An inactive pane always shows the plain map level icon.
		if (!active) {
			state = -1;
		}
		Image icon = null;
		// States 1 to 4 have their own icon, any other non-negative state uses level 0, and a
		// negative state uses the map level icon.
		if (recIcons) {			
			if (state >= 0) {
				switch (state) {
				case 1:
					icon = IconLoader.loadIconForced("sat_level_1_rec.png");
					break;
				case 2:
					icon = IconLoader.loadIconForced("sat_level_2_rec.png");
					break;
				case 3:
					icon = IconLoader.loadIconForced("sat_level_3_rec.png");
					break;
				case 4:
					icon = IconLoader.loadIconForced("sat_level_4_rec.png");
					break;
				default:
					icon = IconLoader.loadIconForced("sat_level_0_rec.png");
					break;				
				}
			} else {
				icon = IconLoader.loadIconForced("map_level.png");
			}
		} else {
			if (state >= 0) {
				switch (state) {
				case 1:					
					icon = IconLoader.loadIconForced("sat_level_1.png");
					break;
				case 2:
					icon = IconLoader.loadIconForced("sat_level_2.png");
					break;
				case 3:
					icon = IconLoader.loadIconForced("sat_level_3.png");
					break;
				case 4:
					icon = IconLoader.loadIconForced("sat_level_4.png");
					break;
				default:
					icon = IconLoader.loadIconForced("sat_level_0.png");
					break;				
				}
			} else {
				icon = IconLoader.loadIconForced("map_level.png");
			}
		}
		
		if (icon != null) {
			// Centred on the middle of slot 0's block, the same point paint uses for its logo and
			// menu icon.
			g.drawImage(icon, 3, lineWidths[0] / 2 + 4, Graphics.VCENTER | Graphics.LEFT);
		}		
	}
	
	/**
	 * Whether the application, its canvas and the current map are available.
	 */
	private boolean isReady() {
		return (AppController.instance != null) && 
			(AppController.instance.canvas != null) && 
			(MapRegistry.getCurrentMap() != null);
	}
	
	/**
	 * Shares the pane's lock with layoutLines, so a slot is never drawn while it is being rebuilt.
	 */
	@Override
	public synchronized boolean paint(Graphics g) {		
		String title = lines[0] == null ? null : lines[0][0];
		int top = lineWidths[0];
		int start = top / 2 + 4;
		
		int y2 = 0;
		// With slot 1 empty the bar is one row high and shows the first candidate that applies:
		// slot 0's first line, the position when pos_on_top is set, the location name when state
		// is 0, or the logo.
		if (lines[1] == null) { // only one row
			frame.draw(g, 3, 3, this.width - 6, top + 3);
			
			uywz font = fonts[0];
			g.setColor(AppController.layoutSeedA);
			g.setFont(font);
			
			if (title != null) {
				g.drawString(title, width / 2, 7, Graphics.HCENTER | Graphics.TOP);
			} else if (posOnTop && position != null) {				
				g.setFont(largeFont);
				// Centred when the hot menu icon takes the right edge, otherwise right aligned.
				if (AppController.perspectiveEnabled) {
					g.drawString(position.format(), width / 2, 7, Graphics.HCENTER | Graphics.TOP);
				} else {
					g.drawString(position.format(), width - 4, 7, Graphics.RIGHT | Graphics.TOP);
				}				
			} else if (state == 0) {
				g.drawString(locationName, width / 2, 7, Graphics.HCENTER | Graphics.TOP);
			} else {
				g.drawImage(IconLoader.loadIconForced("apemap.png"), width / 2, start, Graphics.VCENTER | Graphics.HCENTER);
			}
			y2 = hotMenuIcon.getHeight() + 1;
			drawLevelIcon(g, state);
		} else {
			int titleHeight = 0;
			for (int i = 0; i < lines.length; i++) {				
				titleHeight += this.lineWidths[i];
			}
			
			// Extra margin of a sixth of the text height, used only when slot 1 has text: heights
			// 20 and 30 give a frame of 50 + 8 = 58 with a separator below it.
			int bottom = titleHeight / 6;
			if (lines[1] != null && lines[1][0] != null) {
				frame.draw(g, 3, 3, this.width - 6, titleHeight + bottom);
				g.setColor(AppController.layoutSeedB);
				g.drawLine(6, titleHeight + bottom + 3, width - 9, titleHeight + bottom + 3);
				g.setColor(AppController.layoutSeedA);
				g.drawLine(6, titleHeight + bottom + 2, width - 9, titleHeight + bottom + 2);
			} else {
				frame.draw(g, 3, 3, this.width - 6, titleHeight + 3);
			}
			
			if (touchActive) {
				g.drawImage(IconLoader.loadIconForced("info.png"), this.width - 6, titleHeight + bottom + 6 - start, 
						Graphics.VCENTER | Graphics.RIGHT);
			}
			
			int offset = 0;
			for (int i = 0; i < lines.length; i++) {
				if (lines[i] != null) {
					for (int j = 0; j < lines[i].length; j++) {
						String line = lines[i][j];
						// Rows can end in null entries left by ensureCapacity, so the first null
						// ends the slot.
						if (line == null) {
							break;
						}						
						uywz font = fonts[i];
						
						g.setColor(AppController.layoutSeedA);
						g.setFont(font);
						
						if (i == 0) {
							if (line != null) {
								g.drawString(line.trim(), width / 2, offset + 7, Graphics.HCENTER | Graphics.TOP);
							}
							// Each slot 0 row advances by the whole slot height; slot 1 rows
							// advance by the font height.
							offset += this.lineWidths[i];
						} else {
							g.drawString(line.trim(), 7, offset + 7, Graphics.LEFT | Graphics.TOP);
							offset += font.getHeight();
						}						
					}
				} else {
					// An empty slot 0 above slot 1 text gets the same fallback as the one-row
					// layout.
					if (i == 0) {
						if (posOnTop && position != null) {		
							g.setFont(largeFont);
							if (AppController.perspectiveEnabled) {
								g.drawString(position.format(), width / 2, 7, Graphics.HCENTER | Graphics.TOP);
							} else {
								g.drawString(position.format(), width - 4, 7, Graphics.RIGHT | Graphics.TOP);
							}
						} else if (state == 0) {
							g.setFont(fonts[0]);
							g.drawString(locationName, width / 2, 7, Graphics.HCENTER | Graphics.TOP);
						} else {
							g.drawImage(IconLoader.loadIconForced("apemap.png"), width / 2, start, Graphics.VCENTER | Graphics.HCENTER);	
						}
						offset += this.lineWidths[i];
					}
				}
			}		
			
			drawLevelIcon(g, state);
			y2 = offset + 4;
		}
			
		y2 += 7;
		// The hot menu icon is drawn only in perspective mode.
		if (AppController.perspectiveEnabled) {
			g.drawImage(hotMenuIcon, width - 6, start, Graphics.VCENTER | Graphics.RIGHT);			
		}
		
		return true;		
	}
	
	/**
	 * Null text empties the slot. With adjustBounds set, text shorter than wrapLimit stays on one
	 * line; otherwise it is word-wrapped to width - 16 pixels.
	 */
	private synchronized void layoutLines(String text, int lineIndex, boolean adjustBounds) {
		boolean layoutSingle = true;		
		int idx = 0;
		
		int length = 0;
		if (text != null) {
			length = text.length();
			if (adjustBounds) {
				 layoutSingle = length < wrapLimit;
			} else {
				layoutSingle = false;
			}
			
			if (layoutSingle) {
				String[] line;

				// Slot 0 reuses the shared single line array
				if (lineIndex == 0) {
					// lines[0] and singleLine then refer to the same array.
					line = singleLine;
				} else {
					line = new String[1];
				}
				
				line[0] = text.replace('_', ' ');
				lines[lineIndex] = line;
				
				if (length <= smallWrapLimit) {
					// Short text in slot 0 keeps the large font and height it already has.
					if (lineIndex == 0 && (fonts[lineIndex] == largeFont)) {
						return;
					}
					fonts[lineIndex] = smallFont;
					lineWidths[lineIndex] = smallFont.getHeight();
				} else if (length <= wrapLimit) {
					fonts[lineIndex] = largeFont;
					lineWidths[lineIndex] = largeFont.getHeight();
				} else {
					lines[lineIndex] = null;
					lineWidths[lineIndex] = 0;
				}
				// Both single-line paths return here, before the icon height floor at the end.
				return;
			}
			
			int lineHeight = 0;
			// More than six small-font rows' worth of text switches to the large font: with
			// smallWrapLimit 26, 200 characters give 200 / 26 = 7. The row count is only a first
			// estimate that ensureCapacity grows.
			if (length / smallWrapLimit > 6) {
				fonts[lineIndex] = largeFont;
				lines[lineIndex] = new String[length / wrapLimit + 1];
				lineHeight = largeFont.getHeight();
			} else {
				fonts[lineIndex] = smallFont;
				lines[lineIndex] = new String[length / smallWrapLimit + 1];
				lineHeight = smallFont.getHeight();
			}

			CodePointTokenizer st = new CodePointTokenizer(text.trim(), " -,\n", true);
			StringBuffer sb = new StringBuffer();
			lineWidths[lineIndex] = 0;
			int pos = 0;
			// pos is the running pixel width of the current row, checked against this limit.
			int limit = width - 16;
			String token;
			
			while (st.hasMoreTokens()) {
				token = st.nextWord();
				
				int tokenWidth = fonts[lineIndex].stringWidth(token);
				int idx2 = pos + tokenWidth;
				// A token that would pass the limit flushes the current row, and pos restarts at
				// that token's width, since it opens the next row.
				if (idx2 > limit) {
					lines[lineIndex] = ensureCapacity(lines[lineIndex], idx);
					lines[lineIndex][idx] = sb.toString().replace('_', ' ');
					lineWidths[lineIndex] += lineHeight;
					sb = new StringBuffer();
					idx++;
				} else {
					tokenWidth = idx2;
				}
				sb.append(token);
				pos = tokenWidth;
			}

			// Flushes the last, partly filled row.
			if (sb.length() > 0) {
				lines[lineIndex] = ensureCapacity(lines[lineIndex], idx);
				lines[lineIndex][idx] = sb.toString().replace('_', ' ');
				lineWidths[lineIndex] += lineHeight;
			}	
		
		} else {
			lines[lineIndex] = null;
			lineWidths[lineIndex] = 0;
		}
		
		// Keeps slot 0 at least as tall as the level icon drawn across it.
		if (levelIconHeight > lineWidths[0]) {
			lineWidths[0] = levelIconHeight;
		}
	}
	
	/**
	 * Returns row itself when index fits; otherwise a copy grown to index * 2 + 1, so a row of 3
	 * with index 3 becomes 7, the new entries null.
	 */
	private static String[] ensureCapacity(String[] row, int index) {
		if (index < row.length) {
			return row;
		}
		String[] grown = new String[index * 2 + 1];
		System.arraycopy(row, 0, grown, 0, row.length);
		return grown;
	}
	
	@Override
	public String toString() {
		return "infoPane";
	}
	
	@Override
	public boolean handlePress(int x, int y) {
		boolean sign = false;
		if (touchActive && isReady()) {
			if (lines[1] != null && lines[1][0] != null) {
				int titleHeight = lineWidths[0] + lineWidths[0] / 2;
				int total = lineWidths[0] / 2;
				for (int i = 0; i < lines.length; i++) {				
					total += this.lineWidths[i];
				}
				
				boolean sign1 = x > 0 && x < width && titleHeight < y;				
				if (sign1 || (titleHeight < x && x < width - titleHeight && y > 0)) {
					sign = y < total;				
					if (sign) {
						if (listener != null) {
							listener.accept(null);
							GraphicsHelper.releaseCamera();					
						}
					}
				}				
			}
		}
		return sign;
	}
	
	@Override
	public boolean handleRelease(int x, int y) {
		// Releases are never consumed.
		return false;
	}
	
}
