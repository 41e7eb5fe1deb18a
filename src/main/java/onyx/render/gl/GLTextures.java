package onyx.render.gl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Texture names of the GL renderer. Must be called on the GL thread with the context current.
 */
public final class GLTextures
{
    private GLTextures()
    {
    }

    /**
     * Makes a new 2-D texture, binds it and sets linear filtering with edges clamped, so the
     * next texImage2D fills it. Returns the texture name.
     */
    public static int create(GL10 gl)
    {
        int[] names = new int[1];
        gl.glGenTextures(1, names, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, names[0]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        return names[0];
    }
}
