/*
 * A styled overlay object with nothing beyond its line and area styles.
 */
package fendelor.map.overlay;

public class PolygonShape extends StyledObject {
	
}
