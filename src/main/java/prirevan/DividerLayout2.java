/*
 * The four fields hold one child per constraint name, filled by addLayoutComponent and cleared by
 * removeLayoutComponent. Every size is recomputed from them on each call, so nothing is cached.
 * layoutContainer reads them through row() in two passes: first it finds the width left over for
 * CENTER, then it places each child. preferredLayoutSize adds up all preferred widths and takes
 * the tallest preferred height. minimumLayoutSize returns the same result.
 */
package prirevan;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Lays out one row whose children come with the constraints "WEST", "CENTER", "EAST" and
 * "EAST2", left to right in that order. WEST, EAST and EAST2 keep their preferred widths and
 * CENTER takes what is left; every child takes the row's height.
 */
public class DividerLayout2 implements LayoutManager2 {
  /**
   * Null marks an empty slot and is skipped everywhere. A second component added under the same
   * name replaces the first in the slot, so the first is no longer placed.
   */
  private Component west = null;
  private Component center = null;
  private Component east = null;
  private Component east2 = null;

  /**
   * A constraint that is not a String throws ClassCastException. A null constraint matches no
   * name, so that child is never given bounds by this layout.
   */
  public void addLayoutComponent(Component comp, Object constraints) {
    addLayoutComponent((String) constraints, comp);
  }

  /**
   * Names are matched case-sensitively, and an unknown name is ignored.
   */
  public void addLayoutComponent(String name, Component comp) {
    if ("WEST".equals(name)) west = comp;
    else if ("CENTER".equals(name)) center = comp;
    else if ("EAST".equals(name)) east = comp;
    else if ("EAST2".equals(name)) east2 = comp;
  }

  /**
   * These are separate ifs, not else-ifs, so a component held under two names is cleared from
   * both.
   */
  public void removeLayoutComponent(Component comp) {
    if (comp == west) west = null;
    if (comp == center) center = null;
    if (comp == east) east = null;
    if (comp == east2) east2 = null;
  }

  /**
   * The array order is the left-to-right placement order.
   */
  private Component[] row() {
    return new Component[] { west, center, east, east2 };
  }

  /**
   * Example: an inner width of 300 with WEST 50, EAST 60 and EAST2 40 leaves CENTER 150, placed at
   * x 0, 50, 200 and 260 past the left inset. Side children are never shrunk, so when they are
   * wider than the row, CENTER gets 0 and they run past the right inset.
   */
  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Insets in = target.getInsets();
      int height = target.getHeight() - in.top - in.bottom;
      int rest = target.getWidth() - in.left - in.right;
      for (Component c : row()) {
        if (c != null && c != center) rest -= c.getPreferredSize().width;
      }
      int x = in.left;
      for (Component c : row()) {
        if (c == null) continue;
        // The clamp keeps a negative remainder from becoming a negative width.
        int width = (c == center) ? Math.max(rest, 0) : c.getPreferredSize().width;
        c.setBounds(x, in.top, width, height);
        // Empty slots were skipped above, so they take no space.
        x += width;
      }
    }
  }

  /**
   * Example: children 50×20, 100×30 and 40×25 inside insets of 5 all round give 200 by 40.
   */
  public Dimension preferredLayoutSize(Container target) {
    synchronized (target.getTreeLock()) {
      Insets in = target.getInsets();
      int width = 0;
      int height = 0;
      for (Component c : row()) {
        if (c == null) continue;
        Dimension d = c.getPreferredSize();
        width += d.width;
        height = Math.max(height, d.height);
      }
      return new Dimension(in.left + width + in.right, in.top + height + in.bottom);
    }
  }

  /**
   * Making minimum equal to preferred stops a parent that honours minimum sizes from squeezing the
   * row below the sum of its widths.
   */
  public Dimension minimumLayoutSize(Container target) {
    return preferredLayoutSize(target);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  /**
   * Both alignments are centred, for parents that align children by these values.
   */
  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  /**
   * Nothing is cached, so there is nothing to drop.
   */
  public void invalidateLayout(Container target) {
  }
}
