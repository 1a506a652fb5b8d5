// Stand-in for the outside diagram library (t.graph): a cursor over a fixed sequence of nodes.
package t.graph;

import java.util.ArrayList;
import java.util.List;

public class NodeCursor {
  private final List<Node> nodes;
  private int index;

  public NodeCursor(List<Node> nodes) {
    this.nodes = new ArrayList<>(nodes);
  }

  public void reset() {
    index = 0;
  }

  public boolean hasCurrent() {
    return index < nodes.size();
  }

  public Node current() {
    return nodes.get(index);
  }

  public void advance() {
    index++;
  }
}
