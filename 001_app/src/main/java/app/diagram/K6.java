package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.K6.
 */
interface K6 extends t.d.K6 {
}
