package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.pC.
 */
interface pC extends t.d.pC {
}
