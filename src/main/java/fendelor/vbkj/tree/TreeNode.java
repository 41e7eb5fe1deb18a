/*
 * Node type with five further BigInteger values readable through getters; its protected
 * constructor builds a node with enabled false and both inherited values null.
 */
package fendelor.vbkj.tree;

import java.math.BigInteger;

public class TreeNode extends LinkedNode {

  private BigInteger extra;

  private BigInteger down;
  private BigInteger right;
  private BigInteger left;
  private BigInteger up;

  public BigInteger getLeft() {
    return left;
  }

  public BigInteger getRight() {
    return right;
  }

  public BigInteger getUp() {
    return up;
  }

  public BigInteger getDown() {
    return down;
  }

  public BigInteger getExtra() {
    return extra;
  }

  protected TreeNode() {
    super(false, null, null);
  }
}
