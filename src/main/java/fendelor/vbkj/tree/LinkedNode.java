/*
 * Node that adds two BigInteger values, set once in the constructor and exposed through getters.
 */
package fendelor.vbkj.tree;

import java.math.BigInteger;

public class LinkedNode extends BaseNode {
  private BigInteger first;
  private BigInteger second;

  public BigInteger getFirst() {
    return first;
  }

  public BigInteger getSecond() {
    return second;
  }

  public LinkedNode(boolean enabled, BigInteger first, BigInteger second) {
    super(enabled);
    this.first = first;
    this.second = second;
  }
}
