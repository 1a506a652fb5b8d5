package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.pi.
 */
interface pi extends t.d.pi {
}
