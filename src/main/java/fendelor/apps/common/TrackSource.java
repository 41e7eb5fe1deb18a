package fendelor.apps.common;

/**
 * Where a track handed to the track manager came from: received from outside (a shared file) or
 * loaded by the user.
 */
public enum TrackSource {
	RECEIVED,
	LOADED
}
