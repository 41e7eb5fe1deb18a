/*
 * Static lookup tables for track search filters and sport types, kept as parallel arrays in which
 * a label and its value share an index; getIcon and getLabel read the two rows of sportTypes by
 * the same index.
 */
package fendelor.track.sport;

import javax.microedition.widget.Image;

import fendelor.lang.Messages;
import fendelor.app.util.IconLoader;

public class SportTypes {
    public static String demoUrl="http://lic.demo.example/app/DemoTrackSearch.jsp";

    public static final String[] activityLabels =

	new String[] {
		Messages.currentPosition,
		Messages.activity1,
		Messages.activity2,
		Messages.activity3
	};


	/**
	 * Built from activityLabels, which Java initialises first only because it is declared earlier,
	 * so this array must stay below it.
	 */
	public static final String[] primaryLabels =

	new String[] {
		SportTypes.activityLabels[0],
		SportTypes.activityLabels[1],
		SportTypes.activityLabels[2]
	};


	public static final String[] difficultyLabels =

	new String[] {
		Messages.anyOption,
		Messages.difficulty1,
		Messages.difficulty2,
		Messages.difficulty3,
	};


	public static final int[] difficultyCodes =

	new int[] {
		0,
		1,
		2,
		3
	};


	public static final String[] durationLabels =

	new String[] {
		Messages.anyOption,
		Messages.duration5,
		Messages.duration20,
		Messages.duration50,
		Messages.duration100,
	};


	/**
	 * Limits pair by index with durationLabels; index 0 pairs the any option with 0.
	 */
	public static final int[] durationLimits =

	new int[] {
		0,
		5,
		20,
		50,
		100
	};


	public static final String[] lengthLabels =

	new String[] {
		Messages.anyOption,
		Messages.length1,
		Messages.length2,
		Messages.length4,
		Messages.length1000,
	};


	public static final int[] lengthLimits =

	new int[] {
		0,
		1,
		2,
		4,
		1000
	};


	public static final String[] surfaceLabels =

	new String[] {
		Messages.anyOption,
		Messages.surface1,
		Messages.surface2,
		Messages.surface3,
		Messages.surface4,
	};


	public static final int[] surfaceCodes =

	new int[] {
		0,
		1,
		2,
		3,
		4
	};


	public static final String[][] basicSportIcons =

	{
		new String[] {
				Messages.sportHiking, Messages.sportMountainBike,
				Messages.sportCycling, Messages.sportSki },

		new String[] {
				"wandern.png", "mtb.png",
				"rad.png", "ski.png" } };


	/**
	 * Row 0 holds the labels and row 1 the icon file names, eleven entries each at matching
	 * positions; basicSportIcons repeats the first four.
	 */
	public static final String[][] sportTypes =

	new String[][] {

			new String[] {
					Messages.sportHiking, Messages.sportMountainBike,
					Messages.sportCycling, Messages.sportSki,
					Messages.sportWalking, Messages.sportRiding,
					Messages.sportTobogganing, Messages.sportSnowshoeing,
					Messages.sportSnowboarding, Messages.sportClimbing,
					Messages.sportViaFerrata },

			new String[] { "wandern.png",
					"mtb.png", "rad.png",
					"ski.png", "walking.png",
					"reiten.png", "rodeln.png",
					"sschuh.png", "board.png",
					"klettern.png", "klettersteig.png" } };


	/**
	 * Entries double from 1 up to 1024, so those values can be OR-ed into one mask.
	 */
	public static final int[] sportFlags =

	new int[] {
		1,
		2,
		4,
		8,
		16,
		32,
		64,
		128,
		256,
		512,
		1024,
		2028
	};


 
    public static Image getIcon(final int index) {
		// A negative index gives no icon; an index past the last entry of the row throws
		// ArrayIndexOutOfBoundsException.
		if( index >= 0 ) {
	         return IconLoader.loadIconForced(sportTypes[1][index] );
		} else {
		    return null;
		}
    }

    public static String getLabel(final int index) {
        // A negative index yields the empty string instead of a label.
        if( index >= 0) {
            return sportTypes[0][index];
        }
        return "";
    }
}
