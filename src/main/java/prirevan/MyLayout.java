/*
 * Implements LayoutManager2 as a tracer: each callback AWT makes prints its method name and the
 * component's or container's getName() to standard output, so the order of layout calls can be
 * watched. It stores no components and sets no bounds.
 */
package prirevan;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.LayoutManager2;

public class MyLayout implements LayoutManager2
{
    public MyLayout() {
        System.out.println("<init>()"); 
    }
    /**
     * Unlike the other callbacks, this String-keyed add prints nothing.
     */
    public void	addLayoutComponent(String name, Component comp) {
    }
    public void	addLayoutComponent(Component comp, Object constraints) {
        // getName() can be null, which string concatenation prints as null.
        System.out.println("addLayoutComponent(Component [" + comp.getName() +"], constraints)");
    }
    public void	removeLayoutComponent(Component comp) {
        System.out.println("removeLayoutComponent(Component [" + comp.getName() + "])");
    }
    public Dimension	minimumLayoutSize(Container target) {
        System.out.println("minimumLayoutSize(Container [" + target.getName() + "])");
        return null;
    }
    public Dimension	preferredLayoutSize(Container target) {
        System.out.println("preferredLayoutSize(Container [" + target.getName() + "])");
        return null;
    }
    public Dimension	maximumLayoutSize(Container target) {
        System.out.println("maximumLayoutSize(Container [" + target.getName() + "])");
        return null;
    }
    public float	getLayoutAlignmentX(Container parent) {
        System.out.println("getLayoutAlignmentX(Container [" + parent.getName() + "])");
        return 0;
    }
    public float	getLayoutAlignmentY(Container parent) {
        System.out.println("getLayoutAlignmentY(Container [" + parent.getName() + "])");
        return 0;
    }
    public void	invalidateLayout(Container target) {
        System.out.println("invalidateLayout(Container [" + target.getName() + "])");
    }
    /**
     * Only prints, so child components keep whatever bounds they already have.
     */
    public void	layoutContainer(Container target) {
        System.out.println("layoutContainer(Container [" + target.getName() + "])");
    }
    /**
     * Not a LayoutManager2 method; it takes GridBagConstraints and only prints.
     */
    public void	setConstraints(Component comp, GridBagConstraints constraints) {
        System.out.println("setConstraints(Component [" + comp.getName() + "], constraints)");
    }
    
}
