package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.HK.
 */
interface HK extends t.d.HK {
}
