/*
 * Turns a configuration map keyed by Class objects into port painting, hit testing and
 * intersection behaviour. The constructor builds one delegate binding from the map and records
 * whether each of three class keys maps to an instance of that class. Each operation checks its
 * flag and throws IllegalStateException when the entry is absent. Otherwise it builds a new
 * per-port binding from the delegate, tagged with the port and its selection and hover state, and
 * lets that binding do the work. The color and locator accessors act on the delegate itself, not
 * on a per-port binding.
 */
package app.diagram;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;

public class PortConfigurationAdapter implements Containable, ContainsTest, PortPaintable {

    private static final String TEMPORARY_KEY = "y.view.PortConfigurationAdapter.TEMPORARY";
    private static final String PORT_KEY = "y.view.PortConfigurationAdapter.PORT";
    /**
     * Template for every temporary binding: a node at the origin with null colors and no child
     * entries.
     */
    private static final PortBinding defaultBinding = createDefaultBinding();
    private final PortBinding delegate;
    /**
     * These three flags are fixed at construction and decide whether contains, intersects and
     * paint work or throw.
     */
    private final boolean hasContainsTest;
    private final boolean hasIntersectionTest;
    private final boolean hasPainter;
    /**
     * Adapter-wide hover flag; a port is drawn hovered only when this flag and a per-port check
     * both hold.
     */
    private boolean hovered;
    
    /**
     * Class objects resolved by name on first use and cached in these static fields for later
     * instances.
     */
    static Class kjClass;
    static Class fClass;
    static Class mcClass;
    static Class kgClass;
    
    /**
     * The map passed in can be changed: createTemporaryBinding adds a DefaultPortModel when the
     * port locator key has no fitting entry.
     */
    public PortConfigurationAdapter(Map configuration) {
        delegate = createTemporaryBinding(configuration);
        Class containsClass = kjClass == null ? (kjClass = loadClass("t.d.kj")) : kjClass;
        try {
            // False both when the key is missing and when its value is not an instance of the key
            // class.
            hasContainsTest = hasEntry(containsClass, configuration);
        } catch (IllegalStateException e) {
          throw e;
        }
        Class intersectionClass = fClass == null ? (fClass = loadClass("t.d.f")) : fClass;
        try {
            hasIntersectionTest = hasEntry(intersectionClass, configuration);
        } catch (IllegalStateException e) {
          throw e;
        }
        Class painterClass = mcClass == null ? (mcClass = loadClass("t.d.mC")) : mcClass;
        hasPainter = hasEntry(painterClass, configuration);
    }

    public boolean getHovered() {
        return hovered;
    }

    public void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    public boolean contains(PortNode port, double x, double y) {
      try {
        if (hasContainsTest) {
          return getBinding(port).contains(x, y);
        } else {
          throw new IllegalStateException("No ContainsTest implementation");
        }
      } catch (IllegalStateException e) {
          throw e;
      }
    }

    /**
     * Throws before any binding is built if the configuration had no painter entry.
     */
    public void paint(PortNode port, Graphics2D g) {
        if (hasPainter) {
            PortBinding delBinding = getBinding(port);
            boolean hovered = false;
            try {
              // Replaces the hover state that createBinding derived from isHighlighted with one
              // based on shouldPaintHovered for this Graphics2D.
              hovered = getHovered() && PortNode.shouldPaintHovered(port, g);
              delBinding.setHovered(hovered);
              delBinding.paint(g);
            } catch (IllegalStateException e) {
                throw e;
            }
        } else {
            throw new IllegalStateException("No Painter implementation.");
        }
    }

    public boolean intersects(PortNode port, double x1, double y1, double x2, double y2, Point2D intersectPoint) {
        try {
            if (hasIntersectionTest) {
              return getBinding(port).intersects(x1, y1, x2, y2, intersectPoint);
            } else {
                throw new IllegalStateException("No IntersectionTest implementation.");
            }
          } catch (IllegalStateException e) {
            throw e;
          }
    }

    public Color getLineColor() {
        return delegate.getLineColor();
    }

    public void setLineColor(Color color) {
        delegate.setLineColor(color);
    }

    public Color getFillColor() {
        return delegate.getFillColor();
    }

    public void setFillColor(Color color) {
        delegate.setFillColor(color);
    }

    public Color getTextColor() {
        return delegate.getTextColor();
    }

    public void setTextColor(Color color) {
        delegate.setTextColor(color);
    }

    public PortLocator getPortLocator() {
        return delegate.getPortLocator();
    }

    public void setPortLocator(PortLocator locator) {
        delegate.setPortLocator(locator);
    }

    /**
     * Protected so subclasses can change how the per-port binding is made; the port is stored
     * under PORT_KEY so the binding can reach it.
     */
    protected PortBinding createBinding(PortBinding binding, PortNode port) {
        RealizedNode clone = new RealizedNode(binding);
        try {
            clone.put(PORT_KEY, port);
            clone.setSelected(PortNode.isSelected(port));
            clone.setHovered(getHovered() && port.isHighlighted());
        } catch (IllegalStateException e) {
          throw e;
        }
        return clone;
    }

    /**
     * A new binding is built on every call; nothing is cached per port.
     */
    private PortBinding getBinding(PortNode port) {
        return createBinding(delegate, port);
    }

    private static PortBinding createDefaultBinding() {
        RealizedNode realizer = new RealizedNode();
        realizer.setLocation(0.0D, 0.0D);
        realizer.setLineColor(null);
        realizer.setFillColor(null);
        realizer.setTextColor(null);
        // The empty body is intended: the update clause removes the first entry until none remain.
        for (; realizer.size() > 0; realizer.remove(realizer.get(0))) {
        }
        return realizer;
    }

    /**
     * The binding is configured under TEMPORARY_KEY through applyNewConfiguration, which does not
     * register that name in any registry map.
     */
    private static PortBinding createTemporaryBinding(Map configuration) {
        Class locClass = kgClass == null ? (kgClass = loadClass("t.d.KG")) : kgClass;
        if (!hasEntry(locClass, configuration)) {
            locClass = kgClass == null ? (kgClass = loadClass("t.d.KG")) : kgClass;
            configuration.put(locClass, new DefaultPortModel());
        }
        PortBinding binding = new RealizedNode(defaultBinding);
        RealizerRegistry.applyNewConfiguration((RealizedNode)binding, TEMPORARY_KEY, configuration);
        return binding;
    }

    private static boolean hasEntry(Class c, Map configuration) {
        Object model = configuration.get(c);
        return c.isInstance(model);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error rather than a checked exception,
     * and keeps the original message.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
