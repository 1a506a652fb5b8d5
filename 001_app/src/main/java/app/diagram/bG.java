package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.bG.
 */
interface bG extends t.d.bG {
}
