/*
 * Forward-only cursor over an ObjectList that serves as both an Enumeration and an Iterator, with
 * one position shared by the two views.
 */
package fendelor.app.util;

import java.util.Enumeration;
import java.util.Iterator;

class ObjectListIterator implements Enumeration, Iterator {

  /**
   * Index of the last returned element, -1 before the first call.
   */
  private int index = -1;
  private ObjectList list;

  public ObjectListIterator(ObjectList list) {
    this.list = list;
  }

  @Override
  public boolean hasNext() {
    return hasMoreElements();
  }

  @Override
  public boolean hasMoreElements() {
    // Compares against the list's size on every call, so for three elements it stays true until
    // index reaches 2.
    return index < list.getSize() - 1;
  }

  @Override
  public Object nextElement() {
    // Reads before advancing, so if get fails the position does not move.
    Object element = list.get(index + 1);
    index++;
    return element;
  }

  @Override
  public Object next() {
    return nextElement();
  }

  @Override
  public void remove(){
    throw new RuntimeException("Remove is not supported!");
  }
}
