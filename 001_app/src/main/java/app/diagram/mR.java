package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.mR.
 */
interface mR extends t.d.mR {
}
