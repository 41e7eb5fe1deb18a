/*
 * Fixed set of three track modes, each holding a display label taken from Messages. The private
 * constructor limits instances to these constants.
 */
package fendelor.track;

import fendelor.lang.Messages;

/**
	Enumeration of all possible track modes.
*/
public class TrackMode
{
//
//  Constants
//
public static final TrackMode NORMAL = new TrackMode(Messages.modeNormal);
public static final TrackMode ROUTE  = new TrackMode(Messages.modeRoute);
public static final TrackMode TRACK  = new TrackMode(Messages.modeTrack);

/**
 * The order here is the order the settings form lists the modes in, and the form maps list indexes
 * back through this array.
 */
public static final TrackMode[] VALUES =
{
	TrackMode.NORMAL,
	TrackMode.ROUTE,
	TrackMode.TRACK
};


//
//  Fields
//
private String label;


//
//  Constructor
//
private TrackMode(String label_)
{
	label = label_;
}


//
//  Public methods
//
public String getLabel()
{
	return label;
}


@Override
public String toString()
{
	return getLabel();
}
}
