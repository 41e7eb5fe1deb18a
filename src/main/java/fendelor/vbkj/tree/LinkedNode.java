package fendelor.vbkj.tree;

import fendelor.graph.GraphNode;

public class LinkedNode extends BaseNode {
  private GraphNode first;
  private GraphNode second;

  public GraphNode getFirst() {
    return first;
  }

  public GraphNode getSecond() {
    return second;
  }

  public LinkedNode(boolean enabled, GraphNode first, GraphNode second) {
    super(enabled);
    this.first = first;
    this.second = second;
  }
}
