package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.pA.
 */
interface pA extends t.d.pA {
}
