package fendelor.vbkj.tree;

import fendelor.graph.Node;

public class BaseNode implements Node {
  boolean enabled;

  public BaseNode(boolean enabled) {
    this.enabled = enabled;
  }
}
