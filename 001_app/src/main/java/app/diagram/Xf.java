package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.Xf.
 */
interface Xf extends t.d.Xf {
}
