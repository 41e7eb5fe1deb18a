/*
 * Routes presses on the map screen's menu bar and reacts to map label items. A press over the open
 * dropdown is consumed. Other presses go to the base class, and a handled press that leaves the
 * shared position item selected starts the owner's timer. measureItem works on the state kept in
 * flags 2 and 64 of MapScreen.positionItem, on the current map from MapRegistry and on the owner's
 * currentMap. It ends by enabling or disabling the map.
 */
package app.map;

import fendelor.apps.commands.MapRegistry;
import fendelor.ui.Alignment;
import fendelor.ui.InputTarget;
import fendelor.ui.MenuBar;

/**
 * MapInputCanvas — the menu bar of the map screen. Selecting the position
 * item starts the owner's timer.
 */
class MapInputCanvas extends MenuBar
{
    MapInputCanvas(MapScreen map, InputTarget[] items, Alignment padding)
    {
        super(items, padding);
        owner = map;
    }

    /**
     * The base class handles the press first; only a press it accepts that leaves
     * MapScreen.positionItem selected starts the owner's timer with 1000 and 750.
     */
    public boolean handleTouch(int x, int y)
    {
        boolean result = super.handlePress(x, y);
        if (result && this.getSelectedItem() == MapScreen.positionItem)
        {
            owner.startTimer(1000, 750);
        }
        return result;
    }

    @Override
    public boolean handlePress(int x, int y)
    {
        // Presses over the dropdown are reported as handled without reaching the base class, so
        // they neither change the selection nor start the timer.
        if (isOverDropdown(x, y))
        {
            return true;
        }
        return handleTouch(x, y);
    }

    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        // Hiding dismisses the listener's list. Without a listener, nothing more happens.
        if (!visible && owner.guiListener != null)
        {
            owner.guiListener.refresh2();
        }
    }

    /**
     * Handle a map label item: kind 2 clears flag 2 of the selection item,
     * kind 7 switches the position item and the map between offline and
     * online use and updates the coordinate panel.
     */
    @Override
    public int measureItem(InputTarget target)
    {
        if (!(target instanceof MapLabel))
        {
            return 0;
        }
        // The return value is 0 on every path, including targets that are not a MapLabel; callers
        // get only the side effects.
        switch (((MapLabel) target).getKind())
        {
            case 2:
                MapScreen.statItem.removeFlag(2);
                break;
            case 7:
                // active mirrors flag 2 of the position item; hasLocal and hasOnline read the
                // current map from MapRegistry before any flag is changed.
                boolean active = MapScreen.positionItem.hasFlag(2);
                MapScreen.positionItem.hasFlag(64);
                boolean hasLocal = MapRegistry.getCurrentMap().isTrackOpen();
                boolean hasOnline = MapRegistry.getCurrentMap().isBusy();
                // In this branch the flags stay as they are and only the map's recording is
                // brought in line with flag 2; the break also skips setMapEnabled below.
                if (owner.currentMap.isTrue())
                {
                    owner.setVisible(false);
                    owner.setIndex(0);
                    if (!hasLocal && active)
                    {
                        MapRegistry.getCurrentMap().startGps();
                    } else if (hasLocal && !active)
                    {
                        MapRegistry.getCurrentMap().stopRecording();
                    }
                    break;
                }
                // Example: the map is finished but not ready and flag 2 is clear, so flag 2 is
                // set, 64 is cleared, the owner is hidden and the map enabled, without starting
                // GPS.
                if (owner.currentMap.isFinished() && !owner.currentMap.isReady() && !active)
                {
                    MapScreen.positionItem.addFlag(2);
                    MapScreen.positionItem.removeFlag(64);
                    owner.setVisible(false);
                    active = true;
                } else
                {
                    // The first matching case wins. No open track with flag 2 clear starts GPS.
                    // Otherwise a map that is not busy is stopped. A busy, active, ready map keeps
                    // the owner visible with flag 64, and a ready map in any other state only
                    // disables the map. If none matches, active keeps its flag value.
                    if (!hasLocal && !active)
                    {
                        MapScreen.positionItem.addFlag(2);
                        MapScreen.positionItem.removeFlag(64);
                        MapRegistry.getCurrentMap().startGps();
                        owner.setVisible(false);
                    } else if (!hasOnline)
                    {
                        MapScreen.positionItem.removeFlag(2);
                        MapScreen.positionItem.removeFlag(64);
                        MapRegistry.getCurrentMap().stopRecording();
                        owner.setVisible(false);
                        active = false;
                    } else if (active && owner.currentMap.isReady())
                    {
                        MapScreen.positionItem.removeFlag(2);
                        MapScreen.positionItem.addFlag(64);
                        owner.setVisible(true);
                        active = true;
                    } else if (owner.currentMap.isReady())
                    {
                        active = false;
                    }
                }
                if (active)
                {
                    owner.setMapEnabled(true);
                } else
                {
                    owner.setMapEnabled(false);
                }
        }
        return 0;
    }

    final MapScreen owner;
}
