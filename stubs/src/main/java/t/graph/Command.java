// Stand-in for the outside diagram library (t.graph): an undoable graph command.
package t.graph;

public interface Command {
  void execute();

  void undo();

  void redo();
}
