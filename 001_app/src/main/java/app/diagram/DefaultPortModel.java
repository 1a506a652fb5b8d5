package app.diagram;

/**
 * The port locator model a port configuration gets when its map names none.
 */
class DefaultPortModel implements KG {
}
