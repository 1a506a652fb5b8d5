package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.KG.
 */
interface KG extends t.d.KG {
}
