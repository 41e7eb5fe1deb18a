package fendelor.app.util;

import javax.microedition.widget.DisplayManager;
import javax.microedition.widget.Graphics;

/**
 * Class wrapping the scale operations.
 */
public class ScaleControl extends BackLightControl
{


    // members
    private int level;


    /**
     * Class wrapping the scale operations
     */
    public ScaleControl()
    {
        level = 1;
    }

    /**
     * Class wrapping the scale operations.
     *
     * @param display the reference to the display used
     */
    public ScaleControl(DisplayManager display)
    {
        super(display);
        this.level = 1;
    }

    @Override
    public int getLevel()
    {
        return level;
    }

    @Override
    public void applyLevel(int id)
    {
        // Ids above 50 select level 2 and all others level 1, e.g. 51 gives 2 and 50 gives 1.
        level = ((id > 50) ? 2 : 1);
    }

    @Override
    public void turnOn()
    {
        display.ges8(level);
    }

    @Override
    public void applyTo(Graphics g, int level)
    {
        // Uses the level argument, not the stored level field.
        g.ges8(level);
    }

    @Override
    public void turnOff()
    {
        // Passes 0, a value applyLevel never stores.
        display.ges8(0);
    }
}
