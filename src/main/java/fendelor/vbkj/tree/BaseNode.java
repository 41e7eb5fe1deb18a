/*
 * Node carrying one enabled flag, which subclasses in this package can read.
 */
package fendelor.vbkj.tree;

import fendelor.rsa.ServiceBinding;

public class BaseNode implements ServiceBinding {
  boolean enabled;

  public BaseNode(boolean enabled) {
    this.enabled = enabled;
  }
}
