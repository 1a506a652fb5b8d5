package app.diagram;

/**
 * Places a port on its node.
 */
interface PortLocator {
}
