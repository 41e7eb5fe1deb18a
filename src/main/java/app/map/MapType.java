/*
 * Lists four map kinds: taken from the descriptor, 2D, 3D and vector.
 */
package app.map;

public enum MapType {
	MAP_TYPE_FROM_DESCRIPTOR, MAP_TYPE_2D, MAP_TYPE_3D, MAP_TYPE_VECTOR 
}
