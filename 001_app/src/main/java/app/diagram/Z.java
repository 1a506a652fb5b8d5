package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.Z.
 */
interface Z extends t.d.Z {
}
