package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.th.
 */
interface th extends t.d.th {
}
