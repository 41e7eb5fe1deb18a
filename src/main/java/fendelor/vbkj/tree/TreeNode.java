package fendelor.vbkj.tree;

import fendelor.graph.GraphNode;

public class TreeNode extends LinkedNode {

  private GraphNode extra;

  private GraphNode down;
  private GraphNode right;
  private GraphNode left;
  private GraphNode up;

  public GraphNode getLeft() {
    return left;
  }

  public GraphNode getRight() {
    return right;
  }

  public GraphNode getUp() {
    return up;
  }

  public GraphNode getDown() {
    return down;
  }

  public GraphNode getExtra() {
    return extra;
  }

  protected TreeNode() {
    super(false, null, null);
  }
}
