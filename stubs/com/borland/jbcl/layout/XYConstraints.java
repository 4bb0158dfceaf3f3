/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.XYConstraints, which no registry serves: the
 * position and size of one child of an XYLayout. A width or height of -1 means the child's
 * preferred one.
 */
package com.borland.jbcl.layout;

public class XYConstraints {
  int x;
  int y;
  int width;
  int height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
