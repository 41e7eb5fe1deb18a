/*
 * Mutable holder for a found flag and a name and value pair.
 */
package fendelor.coord;

class ElementData {
	public boolean found;
	public String name, value;
}
