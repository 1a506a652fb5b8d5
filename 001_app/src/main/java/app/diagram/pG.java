package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.pG.
 */
interface pG extends t.d.pG {
}
