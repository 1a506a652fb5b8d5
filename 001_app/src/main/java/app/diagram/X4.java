package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.X4.
 */
interface X4 extends t.d.X4 {
}
