/*
 * A growable array list of objects whose public size field marks how many leading slots of the
 * backing array are in use. Adding or inserting past the capacity calls grow, which either doubles
 * the array or adds a fixed step. Search, removal and copy methods work only on the first size
 * slots. Iteration and enumeration both go through ObjectListIterator, and compact and transform
 * rebuild the array through ArrayOps.copySorted with a Comparer.
 */
package fendelor.app.util;

import java.util.Enumeration;
import java.util.Iterator;
import onyx.util.ArrayOps;

public class ObjectList implements Iterable {
  protected Object[] elements;
  /**
   * Zero or negative means doubling on growth; a positive value adds that many slots.
   */
  protected int growth;
  /**
   * Public and writable. Slots at size and beyond are not part of the list but can still hold old
   * references.
   */
  public int size;

  public ObjectList(int capacity, int incre) {
    if (capacity < 0)
      throw new IllegalArgumentException("Illegal Capacity: " + capacity);
    elements = new Object[capacity];
    growth = incre;
  }

  public ObjectList(int capacity) {
    this(capacity, 0);
  }

  public ObjectList() {
    this(64);
  }

  /**
   * A null or empty array gives capacity 64. Otherwise the capacity is exactly arr.length and
   * every element is copied.
   */
  public ObjectList(Object[] arr) {
    this((arr == null || arr.length <= 0) ? 64 : arr.length, 0);
    if (arr != null) {
      size = arr.length;
      for (int i = 0; i < arr.length; i++)
        elements[i] = arr[i];
    }
  }

  @Override
  public Iterator iterator() {
    return new ObjectListIterator(this);
  }

  /**
   * Copies from the last element to the first, so array needs at least size slots.
   */
  public void copyTo(Object[] array) {
    int i = this.size;
    while (--i >= 0) {
      array[i] = this.elements[i];
    }
  }

  public void compact() {
    transform(new ArrayCompactor(this));
  }

  /**
   * Trimming first makes the backing array exactly size long, so copySorted sees only live
   * elements.
   */
  public void transform(Comparer compactor) {
    trimToSize();
    Object[] a = new Object[elements.length];
    ArrayOps.copySorted(elements, a, 0, compactor);
    elements = a;
  }

  public void trimToSize() {
    int oldCapacity = elements.length;
    if (size < oldCapacity) {
      Object[] oldData = elements;
      elements = new Object[size];
      System.arraycopy(oldData, 0, elements, 0, size);
    }
  }

  private void grow(int minCapacity) {
    int oldCapacity = elements.length;
    Object[] oldData = elements;
    // Example: capacity 64 with growth 0 gives 128, and with growth 10 it gives 74. From capacity
    // 0 doubling gives 0, so minCapacity 1 is used instead.
    int newCapacity = (growth <= 0) ? (oldCapacity * 2) : (oldCapacity + growth);
    elements = new Object[(newCapacity >= minCapacity) ? newCapacity : minCapacity];
    System.arraycopy(oldData, 0, elements, 0, size);
  }

  public int getSize() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public boolean contains(Object elem) {
    return indexOfFrom(elem, 0) >= 0;
  }

  public int indexOf(Object elem) {
    return indexOfFrom(elem, 0);
  }

  /**
   * null is matched by identity and anything else by equals. Returns -1 when nothing matches from
   * index up to size.
   */
  public int indexOfFrom(Object elem, int index) {
    if (elem == null) {
      for (int i = index; i < size; i++)
        if (elements[i] == null)
          return i;
    } else {
      for (int i = index; i < size; i++)
        if (elem.equals(elements[i]))
          return i;
    }
    return -1;
  }

  public int lastIndexOf(Object elem) {
    return lastIndexOfFrom(elem, size - 1);
  }

  /**
   * On an empty list lastIndexOf passes -1, so the loop never runs and -1 comes back without an
   * exception.
   */
  public int lastIndexOfFrom(Object elem, int index) {
    if (index >= size)
      throw new IndexOutOfBoundsException(index + " >= " + size);
    if (elem == null) {
      for (int i = index; i >= 0; i--)
        if (elements[i] == null)
          return i;
    } else {
      for (int i = index; i >= 0; i--)
        if (elem.equals(elements[i]))
          return i;
    }
    return -1;
  }

  /**
   * Checked only by the array bounds, not by size.
   */
  public final Object get(int index) {
    return elements[index];
  }

  public Object first() {
    return (size == 0) ? null : elements[0];
  }

  public Object last() {
    return (size == 0) ? null : elements[size - 1];
  }

  public void set(Object element, int index) {
    if (index >= size)
      throw new ArrayIndexOutOfBoundsException(index + " >= " + size);
    elements[index] = element;
  }

  public void removeAt(int index) {
    if (index >= size)
      throw new ArrayIndexOutOfBoundsException(index + " >= " + size);
    if (index < 0)
      throw new ArrayIndexOutOfBoundsException(index);
    // Example: size 5 and index 1 move the 3 elements after it one slot left.
    int numMoved = (size - index) - 1;
    if (numMoved > 0)
      System.arraycopy(elements, index + 1, elements, index, numMoved);
    elements[--size] = null; // Let gc do its work
  }

  /**
   * Example: size 10, index 2, len 3 nulls slots 2 to 4, then moves the 5 elements from slot 5
   * down to slot 2.
   */
  public void removeRange(int index, int len) {
    if (index < 0)
      throw new ArrayIndexOutOfBoundsException(index);
    if (index + len > size)
      throw new ArrayIndexOutOfBoundsException(index + len + " >= " + size);
    int i = 0;
    for (i = 0; i < len; i++)
      elements[index + i] = null; // Let gc do its work
    if (index + len == size)
      size -= len;
    else {
      System.arraycopy(elements, index + len, elements, index, (size - index - len));
      size -= len;
    }
  }

  /**
   * index may equal size, which appends. Anything larger throws before the array grows.
   */
  public final void insert(Object element, int index) {
    int minCapacity = size + 1;
    if (index >= minCapacity)
      throw new ArrayIndexOutOfBoundsException(index + " > " + size);
    if (minCapacity > elements.length)
      grow(minCapacity);
    System.arraycopy(elements, index, elements, index + 1, size - index);
    elements[index] = element;
    size++;
  }

  public final void add(Object element) {
    int minCapacity = size + 1;
    if (minCapacity > elements.length)
      grow(minCapacity);
    elements[size++] = element;
  }

  public boolean remove(Object elem) {
    int index = indexOf(elem);
    if (index >= 0) {
      this.removeAt(index);
      return true;
    }
    return false;
  }

  public Object extract(Object elem) // returns removed object
  {
    int index = indexOf(elem);
    if (index >= 0) {
      Object removed = elements[index];
      this.removeAt(index);
      return removed;
    }
    return null;
  }

  /**
   * Lists above 1000 elements get a fresh 64-slot array to drop the large storage. Smaller lists
   * only reset size and keep their old references in the slots.
   */
  public void clear() {
    if (size > 1000)
      resetCapacity();
    else
      size = 0;
  }

  public void resetCapacity() {
    elements = new Object[64];
    size = 0;
  }

  /**
   * Returns the live array, not a copy; its length can exceed size.
   */
  public Object[] getBackingArray() {
    return elements;
  }

  public Enumeration elements() {
    return new ObjectListIterator(this);
  }

  public void reverse() {
    int j = size - 1;
    Object obj0, obj1;
    for (int i = 0; i < j; i++, j--) {
      if (i < size && j < size) {
        obj0 = elements[i];
        obj1 = elements[j];
        elements[i] = obj1;
        elements[j] = obj0;
      }
    }
  }

  /**
   * Copies the whole backing array, slots beyond size included. The element objects themselves are
   * shared, not cloned.
   */
  @Override
  public Object clone() {
    ObjectList v = new ObjectList(null);
    v.elements = (Object[]) new Object[elements.length];
    v.size = size;
    System.arraycopy(elements, 0, v.elements, 0, elements.length);
    return v;
  }

  /**
   * Fills a.length entries through get, so a longer than size picks up slots beyond size.
   */
  public Object[] toArray(Object[] a) {
    for (int i = 0; i < a.length; i++)
      a[i] = get(i);
    return a;
  }

  /**
   * Keeps the original order in a new list with default capacity 64.
   */
  public ObjectList filter(ItemFilter f) {
    ObjectList resultList = new ObjectList();
    Object obj;
    int count = getSize();

    for (int i = 0; i < count; i++) {
      obj = get(i);
      if (f.accepts(obj)) {
        resultList.add(obj);
      }
    }
    return resultList;
  }

}
