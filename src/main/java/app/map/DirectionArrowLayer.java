/*
 * Draws a heading arrow, a target marker, a pulse or cross point and a compass as textured quads
 * over the map, all with one shader program. setTargetHeading and setTargetBearing only set goals.
 * Each call of ges8(vpu) moves the smoothed angles 20% of the way toward those goals, and
 * ilgi(vpu) uses the smoothed angles and the display flags to choose which quads to draw. Shader
 * handles, the vertex buffer and every texture are set in compileShaders, which ges8(vpu) runs on
 * every frame until it succeeds.
 */
package app.map;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.oscim.renderer.GLMatrix;

import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;

public class DirectionArrowLayer extends org.oscim.renderer.a4mt {

    private int programId;
    private int positionAttrib;
    private int mvpLocation;
    private int arrowTexture;
    private int crossTexture;
    private int sourceTexture;
    private int aimTexture;
    private int compTexture;
    private FloatBuffer vertexBuffer;
    private final org.oscim.z0.uzv map;
    private boolean initialized;
    private float targetBearing;
    private float targetHeading;
    private float smoothBearing;
    private float smoothHeading;
    private boolean showDirection;
    private boolean showTarget;
    private boolean showPulse;
    private boolean blinking;
    private final org.oscim.vbkj.vxvy matrixStore;
    /**
     * A unit square centred on the origin, with its four corners in strip order. The vertex shader
     * adds 0.5 to x and y to get texture coordinates, so corner (-0.5,-0.5) samples (0,0) and
     * corner (0.5,0.5) samples (1,1).
     */
    private final float quadVertices[] = {
        -0.5f, -0.5f, -0.0f,
        -0.5f, 0.5f, -0.0f,
        0.5f, -0.5f, -0.0f,
        0.5f, 0.5f, -0.0f
    };

    public DirectionArrowLayer(org.oscim.z0.uzv map) {
        this.map = map;
        this.matrixStore = new org.oscim.vbkj.vxvy();
        // By default only the pulse marker is shown.
        setDisplayFlags(true, false, false, false);
    }

    /**
     * Picks the goal angle that lies within 180 degrees of smoothHeading, so the easing turns the
     * short way. For example, smoothHeading 350 and heading 10 give diff -340, which becomes 20,
     * so targetHeading is 370. The goal may therefore lie outside 0..360; the wrap in ges8 brings
     * both values back into range later.
     */
    public void setTargetHeading(float heading) {//change equilibrium
        float diff = heading - smoothHeading;
        if (diff > 180) {
            diff = -(360 - diff);
        } else if (diff < -180) {
            diff = (360 + diff);
        }
        targetHeading = diff + smoothHeading;
    }

    /**
     * Uses the same shortest-turn rule against smoothBearing. For example, smoothBearing 20 and
     * bearing 340 give diff 320, which becomes -40, so targetBearing is -20.
     */
    public void setTargetBearing(float bearing) {//change equilibrium
        float diff = bearing - smoothBearing;
        if (diff > 180) {
            diff = -(360 - diff);
        } else if (diff < -180) {
            diff = (360 + diff);
        }
        targetBearing = diff + smoothBearing;
    }

    /**
     * Always clears the target and blink flags.
     */
    public void setLayers(boolean pulse, boolean direction) {
        setDisplayFlags(pulse, direction, false, false);
    }

    public void setDisplayFlags(boolean pulse, boolean direction, boolean target, boolean blink) {
        this.showPulse = pulse;
        this.showDirection = direction;
        this.showTarget = target;
        this.blinking = blink;
    }

    @Override
    protected void ges8(org.oscim.renderer.vpu t) {
        // Setup runs on the first frame. If compiling fails, the method returns before any easing
        // and initialized stays false, so the next frame tries again.
        if (!initialized) {
            if (!compileShaders()) {
                return;
            }
            initialized = true;
            matrixStore.ges8(t.ylh);
            uploadQuad();
        }
        // Exponential easing covers 20% of the remaining gap on each frame. For example, smooth 0
        // and target 100 give 20, then 36, then 48.8.
        smoothHeading = smoothHeading * 0.8f + targetHeading * 0.2f;
        // The smoothed value and its goal are shifted together by 360, so the gap between them,
        // and with it the direction of easing, stays the same. For example, smooth 362 and target
        // 370 become 2 and 10.
        if (smoothHeading > 360) {
            smoothHeading -= 360;
            targetHeading -= 360;
        }
        if (smoothHeading < 0) {
            smoothHeading += 360;
            targetHeading += 360;
        }
        smoothBearing = smoothBearing * 0.8f + targetBearing * 0.2f;
        if (smoothBearing > 360) {
            smoothBearing -= 360;
            targetBearing -= 360;
        }
        if (smoothBearing < 0) {
            smoothBearing += 360;
            targetBearing += 360;
        }
    }

    /**
     * Refills the direct buffer from quadVertices. clear resets it, put writes the 12 floats, and
     * flip sets the limit to 12 and the position to 0 so reading starts at the front. vertexBuffer
     * exists only after compileShaders, and this runs just after it.
     */
    protected void uploadQuad() {
        ((Buffer) vertexBuffer).clear();//empty any existing buffer
        vertexBuffer.put(quadVertices);
        ((Buffer) vertexBuffer).flip();
        ges8(true);
    }

    @Override
    protected void ilgi(org.oscim.renderer.vpu t) {
        org.oscim.renderer.d8ax.ges8(programId);
        org.oscim.renderer.d8ax.ges8(true);
        // 34962: GL_ARRAY_BUFFER, 5126: GL_FLOAT
        h1xp.ilgi(34962, 0);
        h1xp.ges8(positionAttrib, 3, 5126, false, 12, vertexBuffer);
        org.oscim.renderer.d8ax.ges8(positionAttrib, -1);
        // scaleFactor is the sum of t.ilgi() and t.ghm7() divided by 30; for example, 480 and 800
        // give about 42.7. screenFactor is used only by the compass.
        float scaleFactor = (t.ilgi() + t.ghm7()) / 30.0f;
        float screenFactor = t.ilgi() / t.ghm7();
        // 5: GL_TRIANGLE_STRIP
        if (showDirection) {
            // The arrow uses 1.5 × scaleFactor with angle smoothHeading + 180. The target below
            // uses 2.0 × scaleFactor with angle 180 - smoothBearing, which has the opposite sign.
            t.zla8.ilgi(1.5f * scaleFactor, 1.5f * scaleFactor, 100.0f);
            GLMatrix mtx = new GLMatrix();
            mtx.ges8();
            mtx.ges8(0, scaleFactor, 0);
            t.zla8.ghm7(mtx);
            mtx.ges8();
            mtx.ges8(smoothHeading + 180, 0, 0, 1);
            t.zla8.ghm7(mtx);
            t.zla8.ghm7(t.gpc0);
            t.zla8.ges8(mvpLocation);
            org.oscim.renderer.d8ax.ilgi(arrowTexture);
            h1xp.ges8(5, 0, 4);
        }
        if (showTarget) {
            t.zla8.ilgi(2.0f * scaleFactor, 2.0f * scaleFactor, 100.0f);
            GLMatrix mtx = new GLMatrix();
            mtx.ges8();
            mtx.ges8(0, scaleFactor, 0);
            t.zla8.ghm7(mtx);
            mtx.ges8();
            mtx.ges8(180 - smoothBearing, 0, 0, 1);
            t.zla8.ghm7(mtx);
            t.zla8.ghm7(t.gpc0);
            t.zla8.ges8(mvpLocation);
            org.oscim.renderer.d8ax.ilgi(aimTexture);
            h1xp.ges8(5, 0, 4);
        }
        if (showPulse) {
            // When neither the arrow nor the target is shown, the cross texture is drawn at size
            // 0.04. Otherwise the texture built from MapSymbols.pointerImage is drawn at 0.01.
            boolean dot = !showDirection && !showTarget;
            int texture = dot ? crossTexture : sourceTexture;
            float size = dot ? 0.04f : 0.01f;
            // When blinking is on, the marker is drawn only in the first 500 ms of each wall-clock
            // second, so it shows half the time.
            if (!blinking || (blinking && System.currentTimeMillis() % 1000 < 500)) {
                // For example, a point size of 10, a scaleFactor of 40 and a size of 0.01 give a
                // factor of 4.
                float factor = size * (MapSymbols.getPointSize() * scaleFactor);
                t.zla8.ilgi(factor, factor, 1);
                t.zla8.ghm7(t.gpc0);
                t.zla8.ges8(mvpLocation);
                org.oscim.renderer.d8ax.ilgi(texture);
                h1xp.ges8(5, 0, 4);
            }
        }
        //show compass always
        t.zla8.ges8();
        // Unlike the other quads, the compass matrix is built only from smoothBearing,
        // screenFactor and fixed constants (-0.3, 0.8, 0.75), with no scaleFactor and no t.gpc0.
        t.zla8.ges8(180 + smoothBearing, 0, 0, 1);
        GLMatrix mtx = new GLMatrix();
        mtx.ges8();
        mtx.ilgi(-0.3f, +0.3f * screenFactor, 1.0f);
        t.zla8.ghm7(mtx);
        mtx.ges8();
        mtx.ges8(0.8f, 0.75f, 0.0f);
        t.zla8.ghm7(mtx);
        t.zla8.ges8(mvpLocation);
        org.oscim.renderer.d8ax.ilgi(compTexture);
        h1xp.ges8(5, 0, 4);
        org.oscim.renderer.vxvy.ges8("...");
    }

    /**
     * Returns false and logs if the program fails to build, leaving every handle unset. On success
     * it looks up the "vertex" attribute and the "u_mvp" uniform. It then allocates a direct,
     * native-order buffer of 12 floats × 4 = 48 bytes, as GL uploads need, and uploads all five
     * textures.
     */
    private boolean compileShaders() {
        String vertexShader = "precision mediump float;"
                + "attribute vec3 vertex;"
                + "uniform mat4 u_mvp;"
                + "varying vec2 tex_c;"
                + "void main(){"
                + "   gl_Position = u_mvp * vec4(vertex.xyz, 1.0);"
                + "   tex_c = vertex.xy + vec2(0.5,0.5);"
                + "}";

        String fragmentShader = "precision mediump float;"
                + "uniform sampler2D tex;"
                + "varying vec2 tex_c;"
                + "void main() {"
                + "   gl_FragColor = texture2D(tex, tex_c.xy);"
                + "}";

        int program = org.oscim.renderer.llw.ges8(vertexShader, fragmentShader);
        if (program == 0) {
            Logger.writeLine("!!!Error compiling shader!!!");
            return false;
        }
        this.positionAttrib = h1xp.ges8(program, "vertex");
        this.mvpLocation = h1xp.ilgi(program, "u_mvp");
        this.programId = program;
        this.vertexBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.arrowTexture = loadTexture("dir_arrow.png");
        this.crossTexture = loadTexture("dir_cross.png");
        this.sourceTexture = uploadTexture(MapSymbols.pointerImage);
        this.aimTexture = uploadTexture(MapSymbols.dotImage);
        this.compTexture = loadTexture("comp.png");
        return true;
    }

    /**
     * Generates one texture id, binds it, and sets both the minifying and magnifying filters to
     * linear. It then hands the image to rm and returns the id, which ilgi(vpu) binds later.
     */
    private int uploadTexture(javax.microedition.widget.Image src) {
        org.oscim.nqy2.nqy2.rm texture = new org.oscim.nqy2.nqy2.rm(src.ges8);
        int id = org.oscim.renderer.vxvy.ghm7(1)[0];
        org.oscim.renderer.d8ax.ilgi(id);
        // 3553: GL_TEXTURE_2D, 10241/10240: min/mag filter, 9729: GL_LINEAR
        h1xp.ges8(3553, 10241, 9729.0f);
        h1xp.ges8(3553, 10240, 9729.0f);
        texture.ges8(false);
        texture.ghm7();
        return id;
    }

    /**
     * Loads the named icon file through IconLoader and uploads it with the same filtering as the
     * symbol images.
     */
    private int loadTexture(String filename) {
        return uploadTexture(IconLoader.loadIconFull(filename, false, false, false, true));
    }
}
