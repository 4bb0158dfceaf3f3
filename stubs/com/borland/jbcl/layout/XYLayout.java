/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.XYLayout, which no registry serves: an absolute
 * layout that puts each child at the x, y of its XYConstraints inside the container's insets.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Places each child at its constraints' x, y inside the insets, using preferred size for a
 * negative width or height; unconstrained children sit at the corner, and preferred size spans the
 * farthest child edge plus insets.
 */
public class XYLayout implements LayoutManager2 {
  private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

  public void addLayoutComponent(Component comp, Object constraint) {
    if (constraint instanceof XYConstraints) {
      constraints.put(comp, (XYConstraints) constraint);
    }
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  /**
   * The child's bounds relative to the insets' corner.
   */
  private int[] bounds(Component comp) {
    XYConstraints c = constraints.get(comp);
    if (c == null) c = new XYConstraints(0, 0, -1, -1);
    Dimension d = comp.getPreferredSize();
    return new int[] { c.x, c.y, c.width < 0 ? d.width : c.width, c.height < 0 ? d.height : c.height };
  }

  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Insets in = target.getInsets();
      for (Component comp : target.getComponents()) {
        int[] b = bounds(comp);
        comp.setBounds(in.left + b[0], in.top + b[1], b[2], b[3]);
      }
    }
  }

  public Dimension preferredLayoutSize(Container target) {
    synchronized (target.getTreeLock()) {
      Insets in = target.getInsets();
      int w = 0;
      int h = 0;
      for (Component comp : target.getComponents()) {
        int[] b = bounds(comp);
        w = Math.max(w, b[0] + b[2]);
        h = Math.max(h, b[1] + b[3]);
      }
      return new Dimension(in.left + w + in.right, in.top + h + in.bottom);
    }
  }

  public Dimension minimumLayoutSize(Container target) {
    return preferredLayoutSize(target);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }
}
