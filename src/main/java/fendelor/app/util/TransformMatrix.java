package fendelor.app.util;

/**
 * Affine transform with float precision.
 */
public class TransformMatrix
{

    // types of matrices
    private static final int IDENTITY = 0;
    private static final int TRANSLATE = 1;
    private static final int SCALE = 2;
    /**
     * MOVE evaluates to 1, the same as TRANSLATE, so setTranslate selects the translate-only case
     * in transform.
     */
    private static final int MOVE = IDENTITY | TRANSLATE;
    private static final int AFFINE = 4;

    /**
     * table of matrix types, indexed by matrix type (not used)
     */
    private static final int[] FLAG_TABLE = new int[]{
        AFFINE,                      /* 0            */
        AFFINE | TRANSLATE,          /* TRANSLATE    */
        AFFINE,                      /* SCALE        */
        AFFINE | TRANSLATE,          /* SCALE|TRANS  */
        SCALE,                       /* SHEAR        */
        SCALE | TRANSLATE,           /* SHEAR|TRANS  */
        AFFINE | SCALE,              /* SHEAR|SCALE  */
        AFFINE | SCALE | TRANSLATE,  /* SHEAR|SC|TR  */
    };

    /**
     * type of this matrix
     */
    int type;

    /* my mapping data */
    float tx;
    /**
     * Mapping used by transform: x' = sx*x + c*y + tx and y' = s*x + sy*y + ty. A new instance has
     * type IDENTITY and unit scale.
     */
    float ty;
    float c;
    float s;
    float sx = 1.0f;
    float sy = 1.0f;

    /**
     * additional state flags
     */
    int flagBits;

    /* ====== errors ======================================================================== */

    /**
     * throws an error if the matrix type is not handled
     */
    private void failUnknownState()
    {
        // Throws Error rather than Exception, so catch (Exception) handlers do not intercept it.
        throw new Error("missing case in transform state switch");
    }

    /* ====== mathematics ======================================================================== */

    /**
     * Sets this member to a shifting transform
     */
    public void setTranslate(float dx, float dy)
    {
        /* resets the scale and skewing params */
        s = c = 0.0f;
        sy = sx = 1.0f;
        ty = dy;
        tx = dx;
        // For example, setTranslate(0, 5) gives type TRANSLATE, while (0, 0) gives IDENTITY with
        // the scale reset to 1.
        if (dy == 0.0f && dx == 0.0f)
        {
            type = IDENTITY;
            flagBits = 0;
        } else
        {
            type = MOVE;
            flagBits = 1;
        }
    }

    /**
     * Sets this member to a rotating transform
     */
    public void setRotate(float theta)
    {
        float sin = (float) Math.sin(theta);
        float cos;
        // The tests compare float-rounded results, so any angle whose sin rounds to exactly ±1.0f
        // counts as a quarter turn. Example: theta = PI/2 gives c = -1 and s = 1, mapping (1,0) to
        // (0,1).
        if (sin == 1.0f || sin == -1.0f)
        {
            type = AFFINE;
            this.flagBits = 8;
            cos = 0.0f;
        } else
        {
            cos = (float) Math.cos(theta);

            // Half turn, e.g. theta = PI: sin is zeroed so the stored fields match what the SCALE
            // case uses, and (1,2) maps to (-1,-2).
            if (cos == -1.0f)
            {
                type = SCALE;
                this.flagBits = 8;
                sin = 0.0f;
            } else if (cos == 1.0f)
            {
                // With cos exactly 1, c becomes -0.0f; equals still treats that as equal to 0.0f.
                type = IDENTITY;
                this.flagBits = 0;
                sin = 0.0f;
            } else
            {
                // General angle: all four coefficients are used, with no translation.
                type = AFFINE | SCALE;
                this.flagBits = 16;
            }
        }

        sx = cos;
        s = sin;
        c = -sin;
        sy = cos;
        tx = 0.0f;
        ty = 0.0f;
    }


    public void setRotateAbout(float theta, float dx, float dy)
    {
        setRotate(theta);
        float sin = s;
        // Reads sx and s after setRotate, so the snapped quarter and half turn values are used.
        // Example: PI/2 about (1,1) gives tx = 2 and ty = 0, which keeps (1,1) fixed.
        float oneMinusCos = 1.0f - sx;
        tx = dx * oneMinusCos + dy * sin;
        ty = oneMinusCos * dy - sin * dx;
        // A half turn about (dx,dy) yields tx = 2*dx and ty = 2*dy, so the type becomes SCALE |
        // TRANSLATE. A zero-angle rotation stays IDENTITY.
        if (tx != 0.0f || ty != 0.0f)
        {
            type |= TRANSLATE;
            flagBits |= 1;
        }
    }


    public void setScale(float sx, float sy)
    {
        this.s = this.c = this.ty = this.tx = 0.0f;
        this.sx = sx;
        this.sy = sy;
        // Any other scale, including zero or negative values, selects the SCALE case, e.g.
        // setScale(2, 1).
        if (sx == 1.0f && sy == 1.0f)
        {
            type = IDENTITY;
            flagBits = 0;
        } else
        {
            type = SCALE;
            flagBits = -1;
        }
    }

    /**
     * Transforms an array of points with this matrix, for instance the vector [0,0] will be mapped as: [0+tx,0+ty]
     * <pre>
     *     |m00, m01, m02|   |x|   |x'|
     *     |m10, m11, m12| * |y| = |y'|
     *     |m20, m21, m22|   |1|   |1 |
     * </pre>
     *
     * @param src     the stream with the input coordinates
     * @param srcOff  the offset to start converting
     * @param dst     the stream with the output cordinates
     * @param dstOff  the destination offset to write to
     * @param numPnts the number of the points to convert
     */
    public void transform(float src[], int srcOff, float dst[], int dstOff, int numPnts)
    {
        // check for in-place operation
        if (dst == src && dstOff > srcOff && dstOff < srcOff + 2 * numPnts)
        {
            // When dst overlaps src further ahead, writing point n would clobber unread input.
            // Example: srcOff 0, dstOff 2 and point 0 written to indices 2 and 3. So the block is
            // moved first and then processed in place, reading each point before writing it.
            System.arraycopy(src, srcOff, dst, dstOff, 2 * numPnts);
            srcOff = dstOff;
        }

        switch (this.type)
        {
            // point unchanged
            case IDENTITY:
                // The copy is skipped when source and destination already coincide. A numPnts of 0
                // writes nothing in any case.
                if (src != dst || srcOff != dstOff)
                {
                    System.arraycopy(src, srcOff, dst, dstOff, numPnts * 2);
                }
                return;
            // only translate
            case TRANSLATE:
                {
                    float movx = tx;
                    float movy = ty;
                    while (--numPnts >= 0)
                    {
                        float x = src[srcOff++];
                        float y = src[srcOff++];
                        x += movx;
                        y += movy;
                        dst[dstOff++] = x;
                        dst[dstOff++] = y;
                    }
                }
                return;
            // only scale
            case SCALE:
                {
                    float scalex = sx;
                    float scaley = sy;
                    while (--numPnts >= 0)
                    {
                        float x = src[srcOff++];
                        float y = src[srcOff++];
                        x *= scalex;
                        y *= scaley;
                        dst[dstOff++] = x;
                        dst[dstOff++] = y;
                    }
                }
                return;
            // scale and translate
            case (SCALE | TRANSLATE):
                {
                    float scalex = sx;
                    float movx = tx;
                    float scaley = sy;
                    float movy = ty;
                    while (--numPnts >= 0)
                    {
                        float x = src[srcOff++];
                        float y = src[srcOff++];
                        x = x * scalex + movx;
                        y = y * scaley + movy;
                        dst[dstOff++] = x;
                        dst[dstOff++] = y;
                    }
                }
                return;
            // skew and rotate coordinate system, no translate, no scale
            case AFFINE:
                {
                    // Only quarter turns produce this type, which is why sx and sy, both zero
                    // there, are ignored.
                    float skewx = c;
                    float skewy = s;
                    while (--numPnts >= 0)
                    {
                        float x = src[srcOff++];
                        float y = src[srcOff++];
                        float nx = skewx * y;
                        float ny = skewy * x;
                        dst[dstOff++] = nx;
                        dst[dstOff++] = ny;
                    }
                }
                return;

            case (AFFINE | TRANSLATE):
                {
                    float skewx = c;
                    float movx = this.tx;
                    float skewy = s;
                    float movy = this.ty;
                    while (--numPnts >= 0)
                    {
                        float x = src[srcOff++];
                        float y = src[srcOff++];
                        float nx = skewx * y + movx;
                        float ny = skewy * x + movy;
                        dst[dstOff++] = nx;
                        dst[dstOff++] = ny;
                    }
                }
                return;

            // resize and rotate coordinate system, no translate
            case (AFFINE | SCALE):
                {
                    float skewy = s;
                    float scalex = sx;
                    float skewx = c;
                    float scaley = sy;
                    while (--numPnts >= 0)
                    {
                        float x = src[srcOff++];
                        float y = src[srcOff++];
                        float nx = scalex * x + skewx * y;
                        float ny = scaley * y + skewy * x;
                        dst[dstOff++] = nx;
                        dst[dstOff++] = ny;
                    }
                }
                return;

            case (AFFINE | SCALE | TRANSLATE):
                {
                    float skewy = s;
                    float scalex = sx;
                    float skewx = c;
                    float scaley = sy;
                    float movx = tx;
                    float movy = ty;
                    while (--numPnts >= 0)
                    {
                        float x = src[srcOff++];
                        float y = src[srcOff++];
                        float nx = scalex * x + skewx * y + movx;
                        float ny = scaley * y + skewy * x + movy;
                        dst[dstOff++] = nx;
                        dst[dstOff++] = ny;
                    }
                }
                return;
            // All eight combinations of the three type bits have a case. This branch is reached
            // only by other values written to the package-visible type field.
            default:
                failUnknownState();

        }
    }

    /**
     * Checks if two TransformMatrix instances are equal
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof TransformMatrix))
            return false;

        TransformMatrix si = (TransformMatrix) obj;
        // Only the six coefficients are compared, not type or flagBits. Float == treats 0.0f and
        // -0.0f as equal, and any NaN coefficient makes a matrix unequal to itself.
        return (sx == si.sx &&
            c == si.c &&
            ty == si.ty &&
            s == si.s &&
            sy == si.sy &&
            tx == si.tx);

    }

    /**
     * Hash code consistent with equals, over the six coefficients
     */
    public int hashCode()
    {
        int h = hashBits(sx);
        h = 31 * h + hashBits(c);
        h = 31 * h + hashBits(ty);
        h = 31 * h + hashBits(s);
        h = 31 * h + hashBits(sy);
        h = 31 * h + hashBits(tx);
        return h;
    }

    /**
     * bits of a coefficient, with 0.0f and -0.0f mapped alike as equals treats them
     */
    private static int hashBits(float v)
    {
        return v == 0.0f ? 0 : Float.floatToIntBits(v);
    }


} // end of class TransformMatrix
