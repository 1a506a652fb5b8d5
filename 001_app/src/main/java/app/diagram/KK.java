package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.KK.
 */
interface KK extends t.d.KK {
}
