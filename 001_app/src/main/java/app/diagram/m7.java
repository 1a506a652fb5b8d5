package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.m7.
 */
interface m7 extends t.d.m7 {
}
