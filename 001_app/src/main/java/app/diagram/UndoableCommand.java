package app.diagram;

/**
 * Base class for commands whose execute step does nothing.
 */
abstract class UndoableCommand implements t.graph.Command {
  /**
   * Subclasses supply only undo and redo. Executing the command does nothing.
   */
  public void execute() {}
}
