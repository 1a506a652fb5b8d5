package app.diagram;

/**
 * The chooser whose direction icons DirectionIcon draws.
 */
class DirectionChooser {
}
