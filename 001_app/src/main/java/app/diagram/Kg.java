package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.Kg.
 */
interface Kg extends t.d.Kg {
}
