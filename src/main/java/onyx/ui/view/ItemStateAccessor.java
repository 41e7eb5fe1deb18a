/*
 * Reads and writes an item's state as a string for StateStore.
 */
package onyx.ui.view;

interface ItemStateAccessor
  {
  String readState(Object item);
  void writeState(Object item, String state);
  }
