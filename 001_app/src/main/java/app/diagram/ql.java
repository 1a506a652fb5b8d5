package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.ql.
 */
interface ql extends t.d.ql {
}
