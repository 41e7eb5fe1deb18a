/*
 * Builds an Android Path from integer points and draws it through the Canvas and Paint of a
 * Graphics object. Points outside the open range from -limit to limit are dropped without notice.
 * applyStyle sets the Paint's path effect, with stamped styles sized from MapSymbols.penSize and
 * shared by all instances. The offset methods shift the whole path so that the point given to
 * moveTo lands where asked, then draw it.
 */
package fendelor.ui;

import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.RectF;

import app.map.MapSymbols;

public class PathBuilder {
    private static CornerPathEffect cornerEffect;
    /**
     * Built on first use in applyStyle and reused while penSize still equals the matching width
     * field.
     */
    private static ComposePathEffect diamondEffect;
    private static ComposePathEffect rectEffect;
    /**
     * Pen width each shared effect was built for; -1 before the first build.
     */
    private static int diamondWidth = -1;
    private static int rectWidth = -1;
    private int startX;
    private int startY;
    /**
     * Shift already applied since the start point, so the next offset call moves only by the
     * difference.
     */
    private int lastX;
    private int lastY;
    private int cachedWidth;
    private boolean lineDrawn;
    /**
     * Public, so callers may narrow it; a coordinate equal to limit or to its negative is already
     * rejected.
     */
    public int limit;
    public Path path;

    static {
        PathBuilder.cornerEffect = new CornerPathEffect(10f);
        PathBuilder.diamondEffect = null;
        PathBuilder.rectEffect = null;
    }

    public PathBuilder() {
        super();
        this.cachedWidth = -1;
        this.limit = 1000000;
        this.path = new Path();
        this.path.setFillType(Path.FillType.EVEN_ODD);
    }

    /**
     * Stamp for style 2, spanning x from 0 to 3 × half and y from -half to half; penSize 6 gives
     * half 3 and corners (3,0), (0,-3), (6,-3), (9,0), (6,3), (0,3). An odd penSize rounds down.
     */
    private static Path diamondPath() {
        Path shape = new Path();
        int half = MapSymbols.penSize / 2;
        shape.moveTo(((float)half), 0f);
        shape.lineTo(0f, ((float)(0 - half)));
        shape.lineTo(((float)(half * 2)), ((float)(0 - half)));
        shape.lineTo(((float)(half * 3)), 0f);
        shape.lineTo(((float)(half * 2)), ((float)half));
        shape.lineTo(0f, ((float)half));
        return shape;
    }

    /**
     * Stamp for style 3: a closed box 2 × half wide and tall, centred on the line, so penSize 6
     * gives a 6 by 6 square.
     */
    private static Path rectPath() {
        Path shape = new Path();
        int half = MapSymbols.penSize / 2;
        shape.moveTo(0f, ((float)(0 - half)));
        shape.lineTo(((float)(half * 2)), ((float)(0 - half)));
        shape.lineTo(((float)(half * 2)), ((float)half));
        shape.lineTo(0f, ((float)half));
        shape.lineTo(0f, ((float)(0 - half)));
        return shape;
    }

    public void reset() {
        this.path.rewind();
        this.lastX = 0;
        this.lastY = 0;
        this.startX = 0;
        this.startY = 0;
        this.lineDrawn = false;
    }

    public boolean isEmpty() {
        return this.startX == 0 || this.startY == 0;
    }

    public boolean hasSegments() {
        return this.lineDrawn;
    }

    /**
     * A rejected point changes nothing, so a following lineTo continues from the earlier point.
     */
    public void moveTo(int x, int y) {
        if(-this.limit < x) {
            if(x < this.limit) {
                if((-this.limit < y) && (y < this.limit)) {
                    this.startX = x;
                    this.startY = y;
                    this.path.moveTo(((float)this.startX), ((float)this.startY));
                }
            }
        }
    }

    /**
     * Unlike moveTo, keeps the recorded start point, so offsets still measure from the first one.
     */
    public void moveToClipped(int x, int y) {
        if(-this.limit < x) {
            if(x < this.limit) {
                if((-this.limit < y) && (y < this.limit)) {
                    this.path.moveTo(((float)x), ((float)y));
                }
            }
        }
    }

    public void lineTo(int x, int y) {
        if(-this.limit < x) {
            if(x < this.limit) {
                if((-this.limit < y) && (y < this.limit)) {
                    this.path.lineTo(((float)x), ((float)y));
                    this.lineDrawn = true;
                }
            }
        }
    }

    /**
     * Style 1 turns on antialiasing and rounds corners; 2 and 3 stamp their shape every 2 ×
     * penSize along the rounded line (every 12 pixels for penSize 6); any other style turns off
     * antialiasing and the effect. Styles 2 and 3 leave antialiasing as it was.
     */
    public void applyStyle(int style, javax.microedition.widget.Graphics graphics) {
        switch(style) {
            case 1: {
                graphics.ilgi.setAntiAlias(true);
                graphics.ilgi.setPathEffect(PathBuilder.cornerEffect);
                break;
            }
            case 2: {
                // The shared effect is rebuilt only when penSize differs from the width it was
                // last built with.
                if(MapSymbols.penSize != PathBuilder.diamondWidth) {
                    // ComposePathEffect applies its second effect first, so corners are rounded
                    // before the stamps are placed.
                    PathBuilder.diamondEffect = new ComposePathEffect(new PathDashPathEffect(PathBuilder.diamondPath(), MapSymbols.penSize * 2, 1f, PathDashPathEffect.Style.ROTATE), PathBuilder.cornerEffect);
                    PathBuilder.diamondWidth = MapSymbols.penSize;
                    this.cachedWidth = MapSymbols.penSize;
                }

                graphics.ilgi.setPathEffect(PathBuilder.diamondEffect);
                break;
            }
            case 3: {
                if(MapSymbols.penSize != PathBuilder.rectWidth) {
                    PathBuilder.rectEffect = new ComposePathEffect(new PathDashPathEffect(PathBuilder.rectPath(), MapSymbols.penSize * 2, 1f, PathDashPathEffect.Style.ROTATE), PathBuilder.cornerEffect);
                    PathBuilder.rectWidth = MapSymbols.penSize;
                    this.cachedWidth = MapSymbols.penSize;
                }

                graphics.ilgi.setPathEffect(PathBuilder.rectEffect);
                break;
            }
            default: {
                graphics.ilgi.setAntiAlias(false);
                graphics.ilgi.setPathEffect(null);
                break;
            }
        }
    }

    public void draw(javax.microedition.widget.Graphics graphics) {
        paint(graphics, android.graphics.Paint.Style.STROKE);
    }

    public void fill(javax.microedition.widget.Graphics graphics) {
        paint(graphics, android.graphics.Paint.Style.FILL);
    }

    /**
     * Draws the path with the paint of the graphics, inside its clip and moved by its
     * translation; the paint keeps its style.
     */
    private void paint(javax.microedition.widget.Graphics graphics, android.graphics.Paint.Style style) {
        android.graphics.Paint.Style old = graphics.ilgi.getStyle();
        graphics.ilgi.setStyle(style);
        graphics.ges8.save();
        graphics.ges8.clipRect(graphics.bibe);
        graphics.ges8.translate(graphics.getTranslateX(), graphics.getTranslateY());
        graphics.ges8.drawPath(this.path, graphics.ilgi);
        graphics.ges8.restore();
        graphics.ilgi.setStyle(old);
    }

    public void close() {
        this.path.close();
    }

    /**
     * x and y are where the start point should go; the path moves by the change since the last
     * call. For example after moveTo(10, 10), calls at (30, 10) then (35, 10) shift it by 20 and
     * then by 5.
     */
    public void moveOffset(javax.microedition.widget.Graphics graphics, int x, int y) {
        x -= this.startX;
        y -= this.startY;
        this.path.offset(((float)(x - this.lastX)), ((float)(y - this.lastY)));
        this.lastX = x;
        this.lastY = y;
        draw(graphics);
    }

    public void fillOffset(javax.microedition.widget.Graphics graphics, int x, int y) {
        x -= this.startX;
        y -= this.startY;
        this.path.offset(((float)(x - this.lastX)), ((float)(y - this.lastY)));
        this.lastX = x;
        this.lastY = y;
        fill(graphics);
    }

    /**
     * Angles are negated from counter-clockwise to the Canvas's clockwise: start 0 and end 90
     * sweep -90, the upper right quarter. The arc is joined to the current point by a line, and
     * endAngle comes back even when the centre is rejected.
     */
    public float arcTo(int x, int y, int radius, float startAngle, float endAngle) {
        if(-this.limit < x) {
            if(x < this.limit) {
                if((-this.limit < y) && (y < this.limit)) {
                    RectF bounds = new RectF();
                    bounds.set(((float)(x - radius)), ((float)(y - radius)), ((float)(x + radius)), ((float)(y + radius)));
                    this.path.arcTo(bounds, -1f * startAngle, (endAngle - startAngle) * -1f);
                }
            }
        }

        return endAngle;
    }
}
