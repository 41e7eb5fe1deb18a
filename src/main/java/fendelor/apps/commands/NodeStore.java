/*
 * Store of map nodes with lookup, insertion with a side, listing and clearing.
 */
package fendelor.apps.commands;

public interface NodeStore {
	MapNode find(MapNode node);

	void put(MapNode node, SideVisibility sv);

	MapNode[] all();

	void clear();
}
