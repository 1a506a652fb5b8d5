// Stand-in for the outside diagram library (t.graph): an ordered list of graph nodes.
package t.graph;

import java.util.ArrayList;

public class ElementList extends ArrayList<Node> {
  public Node first() {
    return get(0);
  }
}
