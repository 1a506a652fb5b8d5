package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.KT.
 */
interface KT extends t.d.KT {
}
