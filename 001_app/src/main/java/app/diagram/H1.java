package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.H1.
 */
interface H1 extends t.d.H1 {
}
