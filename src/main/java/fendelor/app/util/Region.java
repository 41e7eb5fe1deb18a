package fendelor.app.util;

/**
 * Type representing the coordinates of a rectangular area.
 */
public class Region
{


    /* ===== Manager Data ====== */

    /**
     * X-coordinate of the top-left corner in pixels
     */
    public int left = 0;

    /**
     * Y-coordinate of the top-left corner in pixels
     */
    public int top = 0;

    /**
     * X-coordinate of the bottom-right corner in pixels
     */
    public int right = 0;

    /**
     * Y-coordinate of the bottom-right corner in pixels
     */
    public int bottom = 0;


    /* ====== Construction ====== */

    /**
     * Region to represent the coordinates of a rectangular area that can be defined later.
     */
    public Region()
    {
    }

    /**
     * Creates a new area from the corner coordinates.
     */
    public Region(int tlx, int tly, int brx, int bry)
    {
        left = tlx;
        top = tly;
        right = brx;
        bottom = bry;
    }

    /* ====== Accessing ====== */

    /**
     * Sets the bounds from the top-left corner, width and height.
     */
    public void setBounds(int tlx, int tly, int w, int h)
    {
        left = tlx;
        top = tly;
        // Example: setBounds(10, 20, 30, 40) gives right 40 and bottom 60. Since contains is
        // inclusive, that region covers 31 columns and 41 rows.
        right = tlx + w;
        bottom = tly + h;
    }

    /**
     * Returns the height of the region.
     *
     * @return the height in pixels
     */
    public int getHeight()
    {
        // Negative when bottom lies above top.
        return bottom - top;
    }

    /**
     * Checks if the coordinates point into this region including any border pixel.
     */
    public boolean contains(int x, int y)
    {
        // All four edges are inclusive, so Region(0,0,10,10) contains (10,10). A region with right
        // < left or bottom < top contains no point.
        return left <= x && x <= right && top <= y && y <= bottom;
    }

    /* ====== Object ====== */

    /**
     * Returns a description with the corner coordinates.
     *
     * @return the string with the description
     */
    public String toString()
    {
        return "#Region(tl-x=" + this.left + ", tl-y=" + this.top + ", br-x=" + this.right + ", br-y=" + this.bottom + ")";
    }


} // end of class Region
