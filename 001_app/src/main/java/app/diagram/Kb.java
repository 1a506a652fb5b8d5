package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.Kb.
 */
interface Kb extends t.d.Kb {
}
