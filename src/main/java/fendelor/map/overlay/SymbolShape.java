/*
 * A styled overlay object with an integer width and height.
 */
package fendelor.map.overlay;

public class SymbolShape extends StyledObject {
	public int width,height;
}
