/*
 * A public class in the map package that declares no members.
 */
package app.map;

public class MapSettings {
}
