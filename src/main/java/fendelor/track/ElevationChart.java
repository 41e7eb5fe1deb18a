/*
 * Turns a track's elevation data into a line chart with a metre grid. The constructor reads the
 * stored elevation profile, or the track points when no profile is stored. It then picks round
 * column and row steps, derives pixels-per-metre scales and stores every sample as an x/y pixel
 * pair in points. updateLabels and setSelection supply the cursor texts and position that
 * drawChart paints over the grid, data line and axis labels; buildImage and moveTo both end in
 * drawChart. Without updateLabels, distanceText stays null and drawChart marks the cursor with a
 * short tag instead of the label block.
 */
package fendelor.track;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;
import onyx.ui.view.Effect;
import fendelor.ui.AppController;
import fendelor.ui.GraphicsHelper;
import fendelor.ui.PathBuilder;
import fendelor.app.util.ObjectList;

/**
 * Elevation chart from a track.
 */
public class ElevationChart
{
  /** X offset of the painted part. */
  public int offsetX;

  /** Y offset of the painted part. */
  public int offsetY;

  /** Height of the render area. */
  public int height;

  /** Width of the render area. */
  public int width;

  /** Horizontal scroll offset of the chart data. */
  public int scrollOffset;

  /**
   * When null, marginTop is 0, so drawChart skips the header line with the units and the title.
   */
  private String title;

  public int axisColor = 0x505050;

  public int textColor = 0xFF;

  /**
   * Room reserved for the y labels: the font width of "0000" plus 3 px; every data x value is
   * shifted right by it.
   */
  private int marginLeft;

  /**
   * Width of the visible part; wide charts set width to two or three times this, and drawChart can
   * end the grid at offsetX + innerWidth.
   */
  private int innerWidth;

  private PathBuilder polyline;

  /** x position of selection cursor. */
  private int cursorX;

  /**
   * Cursor distance in metres, printed through formatKm in front of distanceText.
   */
  private int selectedPoint;

  /**
   * Selected time in seconds, printed through formatTime in front of durationLabel.
   */
  private int selectedDuration;

  /**
   * Value printed in front of distanceLabel, which carries the track's total ascent in metres.
   */
  private int cursorDistance;

  private int fontHeight;

  private int marginTop;

  /**
   * Minimum column count; the constructor scales it for wide charts and then replaces it with the
   * count the chosen xStep yields.
   */
  private int columnCount = 6;

  /** Number of horizontal lines. */
  private int rowCount = 5;

  /** Distance between the columns in meters. */
  private int xStep;

  /** Pixels per meter in x direction. */
  private float xScale;

  /** Height of the rows in meters. */
  private int yStep;

  /**
   * Elevation of the bottom grid line, a multiple of yStep; the y labels count up from it.
   */
  private int yBase;

  /**
   * Sample coordinates as x, y pairs in chart pixels, before offsetX and offsetY are added.
   */
  private int[] points;

  /**
   * Number of ints filled in points, two per sample.
   */
  private int pointCount;

  /**
   * Suffix with the total distance; null when the track has no distance, which also replaces the
   * cursor label block by a short tag.
   */
  private String distanceText;

  /**
   * Suffix with the total duration; null for 60 seconds or less.
   */
  private String durationLabel;

  /**
   * Suffix with the total ascent; null when there is none.
   */
  private String distanceLabel;

  private TrackPoint firstPoint;

  /**
   * Pixel width of distanceText, used to flip the cursor labels to the left near the right edge.
   */
  private int distanceTextWidth;

  public ElevationChart(Track track, int offsetX, int offsetY, int xRatio, int height, int maxWidth,
    String title)
  {
    // Index 0 is read unconditionally, so the track must hold at least one point.
    ObjectList trackPoints = track.getPoints();
    firstPoint = (TrackPoint)trackPoints.get(0);
    this.title = title;
    if (maxWidth > 0 && xRatio == -1)
    {
      // Scrollable chart where only innerWidth is visible. Example: maxWidth 240 and 60 km gives
      // width 720 and at least 18 columns; 20 km gives width 480 and at least 12.
      if (track.stats.distance > 50000)
      { // wide diagrams 3:1
        this.width = maxWidth * 3;
        this.innerWidth = maxWidth;
        columnCount *= 3;
      }
      else
      { // 2:1
        this.width = maxWidth * 2;
        this.innerWidth = maxWidth;
        columnCount *= 2;
      }
    }
    else
    {
      // With a fixed width the whole chart is visible and the minimum stays at 6 columns.
      this.width = xRatio;
      this.innerWidth = xRatio;
    }
    this.offsetY = offsetY;
    this.offsetX = offsetX;
    // A height of -1 means half the visible width, e.g. 120 for innerWidth 240.
    this.height = height == -1 ? innerWidth / 2 : height;
    // text label dimension
    marginLeft = AppController.fontRegularFace.ges8("0000") + 3;
    fontHeight = AppController.fontRegularFace.ilgi();
    marginTop = this.title == null ? 0 : fontHeight;
    // find smallest equal step for nicer labels
    float minHeight = Float.MAX_VALUE;
    float maxHeight = -Float.MAX_VALUE;
    int profileSize = track.elevationProfile.getSize();
    // Elevation profile entries are preferred; track points are only scanned when the profile is
    // empty.
    int sampleCount = profileSize > 0 ? profileSize : trackPoints.getSize();
    for (int i = 0; i < sampleCount; i++)
    {
      // Shifting right by 17 drops the packed distance and leaves the elevation in metres.
      float alt = profileSize > 0 ? ((Integer) track.elevationProfile.get(i)) >> 17
        : ((TrackPoint) trackPoints.get(i)).getAltitude();
      minHeight = Math.min(minHeight, alt);
      maxHeight = Math.max(maxHeight, alt);
    }
    float ascentLength = maxHeight - minHeight;
    // The span is taken from lowest and highest elevation and floored at 50, so the row loop always
    // finds a step. With 50 it picks yStep 10 and 7 rows.
    if (ascentLength < 50)
    {
      ascentLength = 50;
    }
    xStep = 0;
    // prefer round step values
    for (int stepX = 40000; stepX >= 25; stepX = stepX / 2)
    {
      if (stepX == 1250)
      {
        stepX = 2000;
      }
      if (stepX == 125)
      {
        stepX = 200;
      }
      int numberOfColumns = (int) (track.stats.distance / stepX) + 1;
      if (numberOfColumns >= columnCount)
      {
        // track fits chart => no more optimisations
        xStep = stepX;
        columnCount = numberOfColumns;
        break;
      }
    }
    // Pixels per metre for the area right of the labels. Example: width 240, marginLeft 30 and 7
    // columns of 2000 m give 210 / 14000 = 0.015.
    xScale = (float) (this.width - marginLeft) / (columnCount * xStep);
    yStep = 0;
    // Tries rows of 400, 200, 100, 50, 25, 20, 10, 5, 2 and 1 m and keeps the first giving at
    // least rowCount rows. Example: a 300 m span gives 0, 1, 3, then 6 rows at 50 m, so yStep is
    // 50 and rowCount 8.
    for (int y = 400; y > 0; y = y / 2)
    {
      if (y == 12)
      {
        y = 20;
      }
      int newRows = (int) ascentLength / y;
      if (newRows >= rowCount)
      {
        yStep = y;
        rowCount = newRows + 2; // +2 top + bottom
        break;
      }
    }
    // Pixels per metre vertically; e.g. height 140 with no title over 8 rows of 50 m gives 0.35.
    float yScale = (float) (this.height - marginTop) / (yStep * rowCount);
    // lowest row value below the lowest height
    yBase = (int) (minHeight / yStep) * yStep;
    // Elevation mapped to the bottom edge; for a lowest point of 123 m and yStep 10 it is 120, the
    // same as yBase.
    float areaTop = minHeight - (minHeight % yStep);
    int numElev = track.elevationProfile.getSize();
    // y grows downwards, so each scaled elevation is subtracted from the bottom edge at height.
    int right = this.height;
    if (numElev > 0)
    { // stored elevation profile
      points = new int[numElev * 2];
      for (int i = 0, j = 0; i < numElev; i++)
      {
        int tp = (Integer) track.elevationProfile.get(i);
        // low 17 bits: distance / 4, upper bits: elevation
        int incLength = (tp & 0x1FFFF) * 4;
        // add left side offset from x = 0
        int xValue = (int) (incLength * xScale) + marginLeft;
        points[j] = xValue;
        int elevation = (tp >> 17);
        int elevationDiff = (int) ((elevation - areaTop) * yScale);
        int yValue = right - elevationDiff;
        points[j + 1] = yValue;
        pointCount += 2;
        j += 2;
      }
    }
    else
    { // compute from the track points
      int numTrackPoints = trackPoints.getSize();
      points = new int[numTrackPoints * 2];
      float ascent = 0; // 0 = left side of chart
      // prev starts at the first point, so the first sample's increment is its distance to itself
      // and it sits at marginLeft.
      TrackPoint prev = firstPoint;
      for (int i = 0, j = 0; i < numTrackPoints; i++)
      {
        TrackPoint tp = (TrackPoint)trackPoints.get(i);
        float incLength = (float) tp.distanceTo(prev);
        // Distances accumulate, so x follows the distance along the track rather than the
        // straight-line distance from the start.
        ascent += incLength;
        int xValue = (int) (ascent * xScale) + marginLeft;
        points[j] = xValue;
        int yValue = right - (int) ((tp.getAltitude() - areaTop) * yScale);
        points[j + 1] = yValue;
        pointCount += 2;
        prev = tp;
        j += 2;
      }
    }
  }

  /**
   * Generates distance and duration text based on the track statistic values
   */
  public void updateLabels(Track track)
  {
    int sumFlatDim = (int) track.stats.distance;
    int sumAlt = (int) track.stats.ascent;
    int durSec = 0;
    // The duration spans the first and last points' timestamps; an empty track keeps 0 and so gets
    // no duration label.
    if (track.getSize() > 0)
    {
      int trackSize = track.getSize();
      long timeDiff = track.getPoint(trackSize - 1).getTimeMillis() - track.getPoint(0).getTimeMillis();
      durSec = (int) (timeDiff / 1000);
    }
    // Each suffix starts with " von " so drawChart can print the selected value before the total,
    // e.g. "3.25 von 12.5km".
    this.distanceText = sumFlatDim > 0 ? " von " + formatKm(sumFlatDim) + "km" : null;
    this.durationLabel = durSec > 60 ? " von " + formatTime(durSec, true) : null;
    this.distanceLabel = sumAlt > 0 ? " von " + sumAlt + "m" : null;
    if (distanceText != null)
    {
      distanceTextWidth = AppController.fontRegularFace.ges8(this.distanceText);
    }
  }

  /**
   * Sets the position of the selection cursor line.
   */
  public void setCursor(float xOffset)
  {
    // xOffset is a distance in metres. Only values strictly inside the chart's span move the
    // cursor; anything else sets 0, which drawChart treats as no cursor. Example: xScale 0.015 and
    // 5000 m give 75 px.
    if (columnCount * xStep > xOffset && xOffset > 0)
    {
      cursorX = (int) (xScale * xOffset);
    }
    else
    {
      cursorX = 0;
    }
  }

  public void setSelection(int distance, int sumFlatDim, int sumTime)
  {
    // The distance both places the cursor and is printed as the position.
    setCursor(distance);
    this.selectedPoint = distance;
    this.selectedDuration = sumTime;
    this.cursorDistance = sumFlatDim;
  }

  /**
   * Calculates the horizontal scroll offset so that the cursor is shown at a third of the given width.
   */
  public void updateOffset(int centreX)
  {
    // Example: cursorX 90 and width 240 give 10, so the cursor lands 80 px from the visible left
    // edge.
    scrollOffset = cursorX - centreX / 3;
  }

  /**
   * Draws the chart into a new image.
   */
  public Image buildImage()
  {
    // The extra 2 * marginTop in height leaves room below maxY, where drawChart places the x
    // labels.
    Image image = Image.ges8(width, height + (marginTop * 2));
    Graphics gr = image.ghm7();
    // drawChart adds offsetX and offsetY to its coordinates; gr first receives the negated offsets
    // so that the chart lands at the image's origin.
    gr.ges8(-offsetX, -offsetY);
    drawChart(gr);
    return image;
  }

  public void moveTo(int x0, int y0, Graphics gr)
  {
    // The new offsets take effect at once because drawChart reads them on every call.
    this.offsetX = x0;
    this.offsetY = y0;
    drawChart(gr);
  }

  public void drawChart(Graphics g)
  {
    //
    // draw axis and margin
    //
    int rowHeight = (height - marginTop) / rowCount;
    if (rowHeight == 0)
    {
      return;
    }
    int maxY = offsetY + height;
    int maxX = offsetX + width;
    // Grid lines end here: at the chart's right edge, or at the visible edge for wide charts.
    int marginRight = maxX;
    int areaLeft = offsetX + marginLeft;
    int areaTop = offsetY + marginTop;
    g.ges8(AppController.fontRegularFace);
    g.ges8(textColor);
    if (marginTop > 0)
    {
      g.ges8(" m", offsetX + 1, offsetY, 20);
      // Compares innerWidth with the absolute right edge offsetX + width; when it is smaller, the
      // km unit and the title are placed relative to offsetX + innerWidth instead.
      if (innerWidth < maxX)
      {
        marginRight = offsetX + innerWidth;
        g.ges8("km", marginRight, offsetY, 24);
        if (title != null)
        {
          g.ges8(title, marginRight / 2, offsetY, 17);
        }
      }
      else
      {
        g.ges8("km", maxX, offsetX == 0 ? offsetY : offsetY, 24);
        if (title != null)
        {
          g.ges8(title, maxX / 2, offsetY, 17);
        }
      }
    }
    // horizontal grid lines
    g.ges8(0xD0D0D0);
    int lineY = areaTop;
    for (int i = 0; i < rowCount; i++)
    {
      g.ilgi(areaLeft, lineY, marginRight, lineY);
      lineY += rowHeight;
    }
    
    // The clip read before scrolling is handed back to g after the cursor is drawn.
    int clipX = g.ch5e();
    int clipY = g.kfmz();
    int clipWidth = g.a64();
    int clipHeight = g.bibe();
    Effect e = g instanceof Effect ? (Effect)g : null;

    // Only a Graphics that also implements Effect gets the save/restore pairs around the scrolled
    // drawing.
    if (e != null)
      e.saveClip();
    // Columns, data line and cursor are drawn shifted by -scrollOffset; every such call is paired
    // with one passing scrollOffset.
    g.ges8(-scrollOffset, 0);
    // Integer pixel width of a column, e.g. 210 / 7 = 30; any remainder is dropped.
    int colPixels = (width - marginLeft) / columnCount;
    float xLabel = 0;
    //
    // draw columns
    //
    g.ges8(0xD0D0D0);
    for (int i = areaLeft; i < maxX; i += colPixels)
    {
      g.ilgi(i, areaTop, i, maxY);
    }
    //
    // draw data
    //
    g.ges8(textColor);
    if (GraphicsHelper.isSupported())
    {
      if (polyline == null)
      {
        polyline = new PathBuilder();
      }
      else
      {
        polyline.reset();
      }
      // The path starts at the first sample and runs through all of them; offsets are added here
      // because points holds chart-relative pixels.
      polyline.moveTo(points[0 + 0] + offsetX, points[0 + 1] + offsetY);
      for (int i = 0; i < points.length - 1; i += 2)
      {
        polyline.lineTo(points[i + 0] + offsetX, points[i + 1] + offsetY);
      }
      // The path is drawn once with a 5 px stroke and style 1; style 0 and a 1 px width are then
      // set for the lines that follow.
      GraphicsHelper.setStrokeWidth(g, 5);
      polyline.applyStyle(1, g);
      polyline.draw(g);
      //
      // render path
      //
      polyline.applyStyle(0, g);
      GraphicsHelper.setStrokeWidth(g, 1);
    }
    else
    {
      // Fallback without path support: one segment per neighbouring pair, ending at the last
      // sample.
      for (int i = 0; i < pointCount - 2; i += 2)
      {
        int x1 = offsetX + points[i + 0];
        int y1 = offsetY + points[i + 1];
        int x2 = offsetX + points[i + 2];
        int y2 = points[i + 3];
        GraphicsHelper.drawLine(g, x1, y1, x2, offsetY + y2, 3);
      }
    }
    g.ges8(scrollOffset, 0);
    // The clip is restored and saved again between the data and the labels, so the later restore
    // has a saved state to return to.
    if (e != null)
    {
      e.restoreClip();
      e.saveClip();
    }
    g.ges8(-scrollOffset, 0);
    //
    // x axis labels
    //
    int labelCount = (marginLeft + 4) / colPixels;
    g.ges8(axisColor);
    switch (labelCount)
    {
      case 0:
      {
        xLabel = 0;
        for (int i = areaLeft; i < maxX; i += colPixels * 1)
        {
          // Labels are in km, e.g. 2000 m prints as 2.0.
          g.ges8(xLabel / 1000 + "", i, maxY + 3, 20);
          xLabel += xStep * 1;
        }
        break;
      }
      case 1:
        xLabel = 0;
        for (int i = areaLeft; i < maxX; i += colPixels * 2)
        {
          g.ges8(xLabel / 1000 + "", i, maxY + 3, 20);
          xLabel += xStep * 2;
        }
        break;
      default:
        g.ges8("0", areaLeft, maxY + 3, 20);
        // xStep * columnCount is multiplied as an int before the float division, e.g. 2000 * 7
        // gives 14.0.
        float dimension = xStep * columnCount / 1000.0F;
        g.ges8(dimension + "", offsetX - marginLeft + (columnCount * colPixels), maxY + 3, 20);
        break;
    }
    if (cursorX > 0)
    {
      //
      // chart cursor
      //
      int translatedCursorX = cursorX + areaLeft;
      g.ges8(0xFF0000);
      GraphicsHelper.drawLine(g, translatedCursorX, areaTop, cursorX + areaLeft, maxY, 2);
      if (distanceText != null)
      {
        // Four lines are stacked above the bottom, one font height apart: caption, distance,
        // ascent and duration; the last two appear only when their suffix exists.
        int labelMargin = 2;
        int textAnchor = 4;
        int fh = AppController.fontRegularFace.ilgi();
        // put the labels left of the cursor if they would leave the chart
        if (width - translatedCursorX - distanceTextWidth < 0)
        {
          labelMargin = -2;
          textAnchor = 8;
        }
        g.ges8("Position", translatedCursorX + labelMargin, maxY - fh * 4, textAnchor | 0x40);
        g.ges8(formatKm(selectedPoint) + distanceText, translatedCursorX + labelMargin, maxY
          - fh * 3, textAnchor | 0x40);
        if (distanceLabel != null)
          g.ges8(cursorDistance + distanceLabel, translatedCursorX + labelMargin, maxY
            - fh * 2, textAnchor | 0x40);
        if (durationLabel != null)
          g.ges8(formatTime(selectedDuration, false) + durationLabel, translatedCursorX + labelMargin,
            maxY - fh * 1, textAnchor | 0x40);
      }
      else
      {
        // Without distance text from updateLabels, the cursor only gets this short tag.
        g.ges8("POS.", translatedCursorX + 1, maxY - 2, 68);
      }
    }
    // Undoes the last -scrollOffset shift so that the y axis and its margin are drawn unscrolled.
    g.ges8(scrollOffset, 0);
    g.ges8(clipX, clipY, clipWidth, clipHeight);
    if (e != null)
    {
      e.restoreClip();
    }
    // =============== Y axis =======================
    // clear the left margin for the labels
    g.ges8(-1);
    g.ghm7(0, areaTop, areaLeft, maxY);
    // The same crowding test as for the x labels, against the row height. At 0 every row is
    // labelled, at 1 every second row, at 2 the top, middle and bottom, and at more only the top
    // and bottom.
    labelCount = (fontHeight + 4) / rowHeight;
    g.ges8(axisColor);
    // Top label value; labels count down from yBase + yStep * rowCount. Example: yBase 120, yStep
    // 10 and 7 rows give 190 on the top line.
    int yLabel = yStep * rowCount;
    switch (labelCount)
    {
      case 0:
      {
        for (int i = areaTop; i < maxY; i += rowHeight * 1)
        {
          g.ges8((yBase + yLabel) + "", offsetX + 1, i, 20);
          yLabel -= yStep * 1;
        }
        break;
      }
      case 1:
        for (int i = areaTop; i < maxY; i += rowHeight * 2)
        {
          g.ges8((yBase + yLabel) + "", offsetX + 1, i, 20);
          yLabel -= yStep * 2;
        }
        break;
      case 2:
        g.ges8((yLabel / 2 + yBase) + "", offsetX + 1,
          (height - marginTop) / 2 + areaTop, 20);
        g.ges8((yLabel + yBase) + "", offsetX + 1, areaTop, 20);
        g.ges8(yBase + "", offsetX + 1, maxY, 20);
        break;
      default:
        g.ges8((yLabel + yBase) + "", offsetX + 1, areaTop, 20);
        g.ges8(yBase + "", offsetX + 1, maxY, 20);
    }
    // bottom and left axis lines
    g.ges8(0xD0D0D0);
    // Drawn last, so the axes lie over the grid and the cleared margin.
    GraphicsHelper.drawLine(g, areaLeft, maxY, marginRight, maxY, 3);
    GraphicsHelper.drawLine(g, areaLeft, areaTop, areaLeft, maxY, 3);
  }

  private String formatKm(int distance)
  {
    // The int division truncates to 10 m before dividing by 100.0, e.g. 12345 m gives 1234 and
    // then 12.34; 12300 gives 12.3.
    double dist = (distance / 10) / 100.0;
    return dist + "";
  }

  /**
   * Generates a time string in the format hh'h'mm or mm.
   * 
   * @param duration overall seconds
   * @param shortLabel whether "min" is appended to a minutes only value
   * @return time string
   */
  private String formatTime(int duration, boolean shortLabel)
  {
    // Seconds left over below a minute are dropped. Examples: 3725 gives "01h02"; 300 gives
    // "05min" with shortLabel and "05" without.
    int hours = duration / 60 / 60;
    int minutes = (duration - hours * 60 * 60) / 60;
    StringBuffer text = new StringBuffer();
    if (hours > 0)
    {
      if (hours < 10)
      {
        text.append('0');
      }
      text.append(String.valueOf(hours));
      text.append("h");
      if (minutes < 10)
      {
        text.append('0');
      }
      text.append(String.valueOf(minutes));
    }
    else
    {
      if (minutes < 10)
        text.append('0');
      text.append(String.valueOf(minutes));
      if (shortLabel)
      {
        text.append("min");
      }
    }
    return text.toString();
  }
}
