package app.diagram;

/**
 * The path calculator every profile starts with.
 */
class DefaultPathCalculator implements Kg {
}
