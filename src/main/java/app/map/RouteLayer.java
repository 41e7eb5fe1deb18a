/*
 * Draws a track on the map as a polyline with point markers, a selection target, a head pointer
 * and an optional spur from a target position. reposition fills the point list either directly
 * from the track's visible points, when GraphicsHelper reports support, or by clipping the track
 * to the view. paintItems then either redraws two cached PathBuilder paths or rebuilds them point
 * by point. The cached paths hold screen coordinates, so setTrack, zoom changes and several
 * conditions checked during painting reset them. Index fields are positions in the point list, and
 * -1 means none.
 */
package app.map;

import onyx.ui.view.Effect;
import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;
import fendelor.app.util.IconLoader;
import fendelor.app.util.ObjectList;
import fendelor.app.util.PropertyManager;
import fendelor.coord.Orientation;
import fendelor.track.RouteClipper;
import fendelor.track.Track;
import fendelor.track.TrackPoint;
import fendelor.ui.AppController;
import fendelor.ui.GraphicsHelper;
import fendelor.ui.PathBuilder;

public class RouteLayer extends Layer {
	protected boolean ready;
	/**
	 * Outline and inner paths of the polyline in screen coordinates; both are created on the first
	 * rebuilding paint with path support, and are always reset together.
	 */
	protected PathBuilder borderLine;
	protected PathBuilder borderLineBack;

	public Track track;
	
	protected int[] offsets = new int[2];
	/**
	 * Points painted by paintItems: the track's visible-point list when supported, otherwise a
	 * list the clipper fills.
	 */
	protected ObjectList items;
	protected int lastIndex;
	/**
	 * Point count at the last paint; a change resets the cached paths.
	 */
	private int lastCount;
	protected int tailIndex;
	public boolean wide;

	protected boolean highlighted;
	/**
	 * Track size at the last reposition; the initial -1 makes the first paint reposition.
	 */
	private int lastState=-1;
	protected MapView scroller;

	protected int lastX;
	protected int lastY;
	protected int startIndex;
	protected int headIndex=-1;
	protected int selectedIndex;
	/** is item selected only */
	protected boolean selectedOnly;
	
	public boolean navigationEnabled;

	protected int[] scratch=new int[2];
	/**
	 * Target x, y and the rotation passed to drawRotated; -1 in x means no target.
	 */
	protected int[] target= new int[]{-1, -1, -1};
	protected int[] colors=null;

	/**
	 * Busy state seen at the last cache reset, so the first paint after busy ends rebuilds once
	 * more.
	 */
	protected boolean lastFlag;
	protected boolean showHeading;
	protected boolean editMode;
	protected boolean hasTarget;

	protected RouteClipper trackRenderer=new RouteClipper();
	/**
	 * Highlight point last joined to the path; a different one forces a rebuild.
	 */
	private TrackPoint lastHighlight=null;
	
	/**
	 * Create route renderer layer.
	 * 
	 * @param l	MessageListener.
	 * @param owner	MapView.
	 */
	public RouteLayer(MessageListener l, MapView owner, int[] colors) {
		super(l);
		scroller=owner;
		items=new ObjectList();
		this.colors=colors;
		try {
			// Enabled only when the property reads 0; any exception leaves it false.
			navigationEnabled=PropertyManager.getInstance().getInt("trk.navigation")==0;
		} catch (Exception e) {}
	}

	/**
	 * Reset On-The-Fly projection fix in track.
	 * 
	 * @param fix	MapDescriptor.
	 */
	public synchronized void applyFix(MapDescriptor2 fix) {
		if (fix!=null && track!=null) {
			// Passing the same track to setTrack then clears indexes and the cached paths built
			// under the old model.
			track.setMapModel(fix);
			setTrack(track);
			reposition();
		}
	}

	/**
	 * Set item collection(track) 
	 * 
	 * @param items	collection.
	 * @return	false
	 */
	public synchronized boolean setTrack(Track items) {
		selectedIndex=-1;
		tailIndex=-1;
		headIndex=-1;

		if (items != null) {
			track=items;
		} else {
			super.setActive(false);
			track=null;
		}

		// Without support, items is the clipper's output and is emptied here; with support,
		// reposition replaces it.
		if(!GraphicsHelper.isSupported()) {
			this.items.clear();
		}
		trackRenderer.reset();
		lastX = lastY = 0;
		if(borderLine != null) {
			borderLine.reset();
			borderLineBack.reset();
		}
		scroller.setTarget(0, 0, false, false);
		return false;
	}

	@Override
	public void onZoomChanged(int zoom) {
		super.onZoomChanged(zoom);
		if(borderLine != null) {
			borderLine.reset();
			borderLineBack.reset();
		}
	}
	
	@Override
	public void setActive(boolean flag) {
		super.setActive(flag);
		if(!flag) {
			scroller.setTarget(0, 0, false, false);
		}
	}

	/**
	 * Select item.
	 * 
	 * @param selectedIndex	NZ index of selected item.
	 */
	public synchronized void setSelectedIndex(int selectedIndex) {
		this.selectedIndex=selectedIndex;
	}

	/**
	 * Get selected item.
	 * 
	 * @return item.
	 */
	public synchronized TrackPoint getSelectedItem() {
		if(track!=null) {
			if(selectedIndex != -1)
			{
				ObjectList list=track.getVisiblePoints();
				// An index past the visible points gives null rather than an exception.
				if(list.getSize()>selectedIndex) {
					return (TrackPoint) list.get(selectedIndex);
				}
				else
				{
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Move Renderer. 
	 * 
	 */
	@Override
	public synchronized void reposition() {
		if(track != null) {
			if(GraphicsHelper.isSupported()) {
				// The whole visible-point list is used without clipping.
				items=track.getVisiblePoints();
			} else {
				lastState=track.getSize();
				if(lastState>0) {
					int sx=getOriginX();
					int sy=getOriginY();
					// Orientations 0 and 3 clip to the plain view rectangle.
					if(Orientation.get()==0 || Orientation.get()==3) {
						trackRenderer.updateClipped(track, sx, sx+width , sy, sy+height, items, offsets);
					} else {
						// Other orientations widen x and narrow y by half the side difference: for
						// 320 by 240, d is 40, so x spans sx-40 to sx+360 and y spans sy+40 to
						// sy+200.
						int d;
						if (width>height) {
							d=(width-height)/2;
						} else {
							d=(height-width)/2;
						}
						trackRenderer.updateClipped(track, sx-d, sx+width+d, sy+d, sy+height-d, items, offsets);
					}
				}
			}
		}
	}

	@Override
	public boolean paint(final Graphics g) {
		return paintItems(g, false, -1, -1);
	}

	private boolean hasNewHighlight() {
		TrackPoint tp = track.getHighlightPoint();
		return tp!=null && (lastHighlight!=tp);
	}
	
	private void paintAtOrigin(Graphics g) {
		paintLayers(g, 0, 0, false);
	}
	
	/**
	 * Draws the outline with style 1, then the inner path with style 3 at a pen two pixels
	 * thinner, restoring style 0 and the pen size after each; shift draws both moved by x and y.
	 */
	private void paintLayers(Graphics g, int x, int y, boolean shift) {
		g.ges8(colors[0]);
		int cS = MapSymbols.penSize;
		if(borderLine!=null&&borderLine.hasSegments()) { 
			borderLine.applyStyle(1, g);
			if(shift) {
				borderLine.moveOffset(g, x, y);
			} else {
				borderLine.draw(g);
			}
			borderLine.applyStyle(0, g);
			if(borderLineBack==null||borderLineBack.hasSegments()) {
				GraphicsHelper.setPenSize(g, cS - 2); 
				borderLineBack.applyStyle(3, g);
				if(shift) {
					borderLineBack.moveOffset(g, x, y);
				} else {
					borderLineBack.draw(g);
				}
				borderLineBack.applyStyle(0, g);
				GraphicsHelper.setPenSize(g, cS);
			}
		}
		
	}
	
	public synchronized boolean paintItems(final Graphics g, boolean asImage, int originX, int originY) {
		if(!enabled) {
			return false;
		}
		if(track != null) {
			int trackSize = track.getSize();
			if (trackSize != 0) {
				if (scroller != null) {
					// Image rendering always repositions; otherwise only a changed track size
					// does.
					if (asImage || lastState != trackSize) {
						reposition();
						lastState = trackSize;
					}
				}

				ObjectList list = items;
				int pointCount = list.getSize();
				Object[] points = list.getBackingArray();
				// An empty list returns before the pen or smoothing is changed.
				if (pointCount == 0) {
					return false;
				}

				int pointLen = points.length;
				TrackPoint selectedItem = selectedIndex >= 0 && pointLen > selectedIndex
						? (TrackPoint) points[selectedIndex] : null;
				TrackPoint headItem = headIndex >= 0 && pointLen > headIndex
						? (TrackPoint) points[headIndex] : null;
				TrackPoint tailItem = tailIndex >= 0 && pointLen > tailIndex 
						? (TrackPoint) points[tailIndex] : null;
				
				boolean selectedDisplayed = false;
				boolean firstPoint = true;
				int prevX, prevY, currentX, currentY;
				prevX = prevY = 0;
				TrackPoint previousPoint = null;
				
				final int pointSize = MapSymbols.getPointSize();
				final int offset = pointSize / 2;

				final int maxX = width - 4;
				final int maxY = height - 4;

				// save graphics state
				int cS = MapSymbols.penSize;
				int os = cS / 2;

				int lineColor = colors[0];
				int oldSize = GraphicsHelper.setPenSize(g, cS);
				GraphicsHelper.setSmooth(g, true);
				boolean isDouble = GraphicsHelper.isSupported();
				
				// -1 selects the layer's own origin; paintAt passes an explicit one.
				if (originX == -1) {
					originX = getOriginX();
				}
				if (originY == -1) {
					originY = getOriginY();
				}
				
				// Saved here and passed back to ges8 before each later return.
				final int zeroColor = g.h1xp();
				g.ges8(lineColor);
				final boolean tvisible=(g instanceof Effect);

				// The first point's screen position is offset to learn whether applyOffset applied
				// an offset; sx and sy then shift a cached path.
				TrackPoint p0 = (TrackPoint) points[0];
				scratch[0] = p0.sortKey-originX;
				scratch[1] = p0.sortOrder-originY;
				boolean offsetApplied=applyOffset(scratch);

				// Any of these drops the cached paths: busy now or at the last reset, an applied
				// offset, edit mode, a changed point count, or a new highlight point.
				if(AppController.busy || lastFlag || offsetApplied || editMode || lastCount != pointCount
						|| hasNewHighlight() ) {
					if(borderLine != null) {
						borderLine.reset();
						borderLineBack.reset();
					} 
					lastFlag= AppController.busy;
				} 
				lastCount = pointCount;

				int sx=scratch[0];
				int sy=scratch[1];
				// Reuses the cached paths, moved by the first point's position, and counts the
				// selection as displayed whenever a selected item exists.
				if(isDouble && borderLine != null && !borderLine.isEmpty()) {
					paintLayers(g, sx, sy, true);
					selectedDisplayed = selectedItem != null;
				} else {
					for (int i = 0; i < pointCount; i++) {
						TrackPoint p = (TrackPoint) points[i];
						
						// A point whose compareSortKey against the previous drawn point is below
						// 16 is skipped, and the previous point is carried forward in the else
						// branch.
						if(p != null && (previousPoint == null || 
								(p.compareSortKey(previousPoint) >= 16))) {
							boolean ep=( p!=null && p.extras != null);
							// Document-flag points with extras break the line: a sort key of zero
							// or less drops the point and clears the previous point; otherwise
							// prevX and prevY restart at this point.
							if (ep && p.isDocumentFlag()) {
								if (p.sortKey<=0) {
									p=null;
									previousPoint=null;
									continue;
								}
								scratch[0] = p.sortKey-originX;
								scratch[1] = p.sortOrder-originY;
								applyOffset(scratch);
								prevX = scratch[0];
								prevY = scratch[1];
								if (isDouble && !firstPoint) {
									borderLine.moveToClipped(prevX, prevY);
									borderLineBack.lineTo(prevX, prevY);
								}
							}
							
							scratch[0] = p.sortKey-originX;
							scratch[1] = p.sortOrder-originY;
							applyOffset(scratch);
							currentX = scratch[0];
							currentY = scratch[1];
							// The first drawn point creates both paths, or resets existing ones,
							// and starts them there.
							if (firstPoint) {
								firstPoint = false;
								lastX= currentX;
								lastY= currentY;
								if(isDouble) {
									if(borderLine == null) {
										borderLine = new PathBuilder();
										borderLineBack = new PathBuilder();
									} else {
										borderLine.reset();
										borderLineBack.reset();
									}
									borderLine.moveTo(currentX, currentY);
									borderLineBack.moveTo(currentX, currentY);
								}
							}
							// With no previous point, at the start or after a break, a new subpath
							// starts here.
							if(previousPoint==null) {
								if(isDouble) {
									borderLine.moveToClipped(currentX, currentY);
									borderLineBack.moveToClipped(currentX, currentY);
								}
								prevX= currentX;
								prevY= currentY;
							}
							
							if(previousPoint != null) {
								// When idle with path support every segment is added; when busy or
								// without support, only segments with an end inside the view are
								// drawn.
								if(!AppController.busy && isDouble) {
									borderLine.lineTo(currentX, currentY);
									borderLineBack.moveToClipped(currentX, currentY);
								} else {
									if (isInside(previousPoint, originX, originY)) {
										if(isDouble) {
											borderLine.lineTo(currentX, currentY);
											borderLineBack.moveToClipped(currentX, currentY);
										} else {
											GraphicsHelper.drawLine(g, prevX, prevY, currentX, currentY);
										}	
									} else if (isInside(p, originX, originY)) {
										if(isDouble) {
											borderLine.moveToClipped(prevX, prevY);
											borderLine.lineTo(currentX, currentY);
											borderLineBack.moveToClipped(currentX, currentY);
										} else {
											GraphicsHelper.drawLine(g, prevX, prevY, currentX, currentY);
										}
									}
								}
							}
								
							// Without selectedOnly, reaching the selected point, the tail point or
							// a point equal to its predecessor marks the selection displayed; with
							// selectedOnly only the selected point does.
							if (!selectedDisplayed && selectedItem != null) {
								if (!selectedOnly && (selectedItem == p
										|| tailItem == p
										|| previousPoint == p) || selectedOnly
										&& selectedItem == p) {
									selectedDisplayed = true;
								}
							}

							// No markers while busy; extras-bearing first and last points get the
							// ring image, edit mode a 6 by 6 mark, and without path support a
							// pen-sized mark.
							if(!AppController.busy) {
								if (ep && (i==0 || i==(pointCount-1))) {
									g.ges8(MapSymbols.ringImage, currentX-offset, currentY-offset, 20);
								} else {
									if(editMode) {
										g.ges8(0x0000ff);
										GraphicsHelper.moveTo(g, currentX-2+3,currentY-2+3);
										g.ghm7(currentX-2, currentY-2,6,6);
										GraphicsHelper.endPath(g);
										g.ges8(lineColor);
									} else
									if(!isDouble) {
										g.ghm7(currentX-os, currentY-os, cS, cS, 0, 360);
									} 
								}
							}
							

							prevX = currentX;
							prevY = currentY;
						} else {
							// A skipped point keeps the previous point and its coordinates as the
							// next segment's start.
							p=previousPoint;
							currentX = prevX;
							currentY = prevY;
						}
						previousPoint = p;
					}

					if(isDouble) {
						// The path is extended to an in-view highlight point, and that point is
						// remembered so the next paint does not rebuild for it.
						TrackPoint selectedPoint = track.getHighlightPoint();
						if(selectedPoint != null && isInside(selectedPoint, originX, originY)) {
							scratch[0] = selectedPoint.sortKey-originX;
							scratch[1] = selectedPoint.sortOrder-originY;
							applyOffset(scratch);
							borderLine.lineTo(scratch[0], scratch[1]);
							borderLineBack.moveToClipped(scratch[0], scratch[1]);
							lastHighlight  = selectedPoint;
						}
						// A single point leaves no line to draw.
						if(pointCount > 1) {
							paintAtOrigin(g);
						}
					}
				}
				
				GraphicsHelper.setPenSize(g, oldSize);
				
				if(headItem!=null && isInside(headItem, originX, originY)) {
					scratch[0] = headItem.sortKey-originX;
					scratch[1] = headItem.sortOrder-originY;
					applyOffset(scratch);
					g.ges8(MapSymbols.pointerImage, scratch[0]-offset, scratch[1]-offset, 20);
				}
				
				// The highlight is cleared on each paint; the spur code below may set a new one.
				track.setHighlightPoint((TrackPoint)null);
				
				if(selectedDisplayed) {
					// A spur runs from the target position through points startIndex to lastIndex,
					// stopping at the list end or at a null, extras-bearing or document-flag
					// point.
					if(hasTarget && target[0]!=-1) {
						// draw spur
						if(!editMode && lastIndex>0 && lastIndex>=startIndex) {
							scratch[0] = target[0];
							scratch[1] = target[1];
							applyOffset(scratch);
							int prevX2 = scratch[0];
							int prevY2 = scratch[1];
		
							g.ges8(MapSymbols.spurColors[0]|0xff000000);
							ObjectList pointList = track.getVisiblePoints();
							int size= pointList.getSize();
							PathBuilder p=null;
							GraphicsHelper.setPenSize(g, cS - 2);
							// Marking the spur start makes the next paint's hasNewHighlight
							// rebuild the path up to it.
							track.setHighlightPoint((TrackPoint)pointList.get(startIndex));
							for (int n= startIndex; n <= lastIndex && n < size; n++) {
								TrackPoint p0i=(TrackPoint)pointList.get(n);
								if(p0i==null || p0i.extras != null || p0i.isDocumentFlag()) {
									break;  
								}
								scratch[0] = p0i.sortKey-originX;
								scratch[1] = p0i.sortOrder-originY;
								applyOffset(scratch);
								int currentX2 = scratch[0];
								int currentY2 = scratch[1];

								if(isDouble) {
									if(n==startIndex) {
										p = new PathBuilder();
										p.moveTo(prevX2, prevY2);
									}
									p.lineTo(currentX2, currentY2);
								} else {
									GraphicsHelper.drawLine(g, prevX2, prevY2, currentX2, currentY2);
								} 
								prevX2 = currentX2;
								prevY2 = currentY2;
							}
							if(isDouble&&p != null) {
								p.applyStyle(2, g);
								p.draw(g);
								p.applyStyle(0, g);
							}
							
							GraphicsHelper.setPenSize(g, oldSize);
						}
						
						// The marker goes at the target when heading, selectedOnly or edit mode
						// applies or no navigation shape exists; otherwise state is restored and
						// the method returns true, its only true result.
						if ((showHeading || selectedOnly || editMode) ||
							(MapSymbols.navigationShape==null)) {
							scratch[0] = target[0];
							scratch[1] = target[1];
						} else {
							GraphicsHelper.setSmooth(g, false);
							g.ges8(zeroColor);
							return true;
						}
						applyOffset(scratch);
					} else {
						// Without a target the marker sits on the selected point.
						scratch[0] = selectedItem.sortKey - originX;
						scratch[1] = selectedItem.sortOrder - originY;
						applyOffset(scratch);
					}
					
					currentX = scratch[0];
					currentY = scratch[1];

					// Bounds are exclusive, so a marker on the view edge is not drawn.
					if (currentX>0 && currentX<width && currentY>0 && currentY<height) {
						if(highlighted) {
							g.ges8(MapSymbols.outlineColor);
						} else {
							g.ges8(lineColor);
						}
						MapSymbols.drawTarget(g, currentX, currentY);
					}
				}

				GraphicsHelper.setSmooth(g, false);
				g.ges8(zeroColor);
			}
		}
		if (editMode) {
			// The pen icon is drawn at the bottom-left in edit mode even without a track.
			Image icon=IconLoader.loadIconForced("pen.png");		
			GraphicsHelper.drawNothing(g);
			g.ges8(icon, viewLeft+MapSymbols.penSize, viewHeight-(icon.getHeight()+MapSymbols.penSize), 0);
		}

		return false;
	}

	/**
     * Render device target.
     * 
     * @param g Graphics Object.
     */
	public void paintTarget(final Graphics g) {
		final boolean tvisible=(g instanceof Effect);

		scratch[0] = target[0];
		scratch[1] = target[1];
		applyOffset(scratch);
		GraphicsHelper.setSmooth(g, true);
		// Colour is 0xF00000 when wide, the first spur colour otherwise, and 0 without a marker;
		// target[2] gives the rotation.
		if(showMarker) {
			if(wide) {
				MapSymbols.navigationShape.drawRotated(g, scratch[0], scratch[1],target[2],true,0xF00000);
			} else {
				MapSymbols.navigationShape.drawRotated(g, scratch[0], scratch[1],target[2],true,MapSymbols.spurColors[0]);
			}
		} else {
			MapSymbols.navigationShape.drawRotated(g, scratch[0], scratch[1],target[2],true,0); 
		}
		GraphicsHelper.setSmooth(g, false);

	}
	/**
     * 
     * Render route to image.
     * 
     * @param g graphics object.
     * @param x xgrid.
     * @param y ygrid.
     */
	public void paintAt(Graphics g, int x, int y) {
		paintItems(g, true, x,y);

		// paintItems has just set the highlight to null and sets it again only when drawing a
		// spur.
		if(track != null && showMarker) {
			 TrackPoint selectedPoint = track.getHighlightPoint();
			  if(selectedPoint != null) {
				  boolean tvisible=(g instanceof Effect);
				  scratch[0] = selectedPoint.sortKey-x;
				  scratch[1] = selectedPoint.sortOrder-y;
				  applyOffset(scratch);
				  MapSymbols.drawPointer(g, scratch[0], scratch[1]);
			  }
		}
	}

	/**
	 * Calculate squared distance between two points, capped at 2000000000.
	 * 
	 * @param x0	x0
	 * @param y0	y0
	 * @param x1	x1
	 * @param y1	y1
	 * @return	Squared distance.
	 */
	protected static int distanceSquared(int x0, int y0, int x1, int y1) {
		// Longs keep the squares from overflowing: a difference of 50000 gives 2500000000, which
		// is capped to 2000000000.
		long a = (x0 - x1);
		long b = (y0 - y1);

		long c = (a * a + b * b);

		if (c > 2000000000L) {
			c = 2000000000L;
		}

		return (int) c;
	}

	protected boolean isVisible(final TrackPoint p) {
		final int x = getOriginX();
		final int y = getOriginY();

		boolean result = isInside(p, x, y);

		return result;
	}

	protected boolean isInside(final TrackPoint p, final int x1, final int y1) {
		// Bounds are inclusive; orientations 0 and 3 test the plain view, others widen x and
		// narrow y by margin. A null point is never inside.
		if(Orientation.get()==0 || Orientation.get()==3) {
			if (p!=null && p.sortKey>=x1 && p.sortKey<=(width+x1) &&
					p.sortOrder>=y1 && p.sortOrder<=(height+y1)) {
				return true;
			}
		} else if (p!=null && p.sortKey>=(x1-margin) && p.sortKey<=(width+x1+margin) &&
				p.sortOrder>=(margin+y1) && p.sortOrder<=(height+y1-margin)) {
			return true;
		}
		return false;
	}

	public void afterRun() {
	}
	
	public int getOffset(int dx, int dy) {
		return 0;
	}

	public Track getTrack() {
		return track;
	}
	
	@Override
	public boolean isSelectable() {
		return true;
	}

}
