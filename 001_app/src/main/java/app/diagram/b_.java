package app.diagram;

/**
 * Component type of the diagram library, registered under the library's class t.d.b_.
 */
interface b_ extends t.d.b_ {
}
