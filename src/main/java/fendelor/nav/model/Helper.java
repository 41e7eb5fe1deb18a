package fendelor.nav.model;

/**
 * The helper object LocationTracker creates with each tracker. Nothing in the program calls a
 * member of it, so it has none.
 */
public class Helper {
	public Helper() {
	}
}
