// Stand-in for the host platform: GridBagConstraints with defaults per column and row-by-row stepping.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

public class GridBag extends GridBagConstraints {
  private int defaultAnchor = CENTER;
  private int defaultFill = NONE;
  private double defaultWeightX;
  private double defaultWeightY;
  private int defaultPaddingX;
  private int defaultPaddingY;
  private Insets defaultInsets = new Insets(0, 0, 0, 0);
  private final Map<Integer, Double> columnWeightX = new HashMap<>();

  public GridBag() { gridx = -1; gridy = -1; }

  public GridBag setDefaultAnchor(int anchor) { defaultAnchor = anchor; return this; }
  public GridBag setDefaultFill(int fill) { defaultFill = fill; return this; }
  public GridBag setDefaultWeightX(double weight) { defaultWeightX = weight; return this; }
  public GridBag setDefaultWeightX(int column, double weight) { columnWeightX.put(column, weight); return this; }
  public GridBag setDefaultWeightY(double weight) { defaultWeightY = weight; return this; }
  public GridBag setDefaultPaddingX(int padding) { defaultPaddingX = padding; return this; }
  public GridBag setDefaultPaddingY(int padding) { defaultPaddingY = padding; return this; }
  public GridBag setDefaultInsets(Insets insets) { defaultInsets = insets; return this; }
  /**
   * The values are used as given here, while the platform's version scales them for the screen.
   */
  public GridBag setDefaultInsets(int top, int left, int bottom, int right) { return setDefaultInsets(new Insets(top, left, bottom, right)); }

  /** Moves to the first cell of the next row. */
  public GridBag nextLine() { gridy++; gridx = -1; return this; }

  /** Moves to the next cell of the row and resets the constraints to the defaults for its column. */
  public GridBag next() {
    gridx++;
    if (gridy < 0) gridy = 0;
    gridwidth = 1; gridheight = 1;
    anchor = defaultAnchor; fill = defaultFill;
    weightx = columnWeightX.getOrDefault(gridx, defaultWeightX); weighty = defaultWeightY;
    ipadx = defaultPaddingX; ipady = defaultPaddingY;
    insets = (Insets) defaultInsets.clone();
    return this;
  }

  public GridBag anchor(int anchor) { this.anchor = anchor; return this; }
  public GridBag fillCell() { fill = BOTH; return this; }
  public GridBag fillCellNone() { fill = NONE; return this; }
  public GridBag fillCellHorizontally() { fill = HORIZONTAL; return this; }
  public GridBag weightx(double weight) { weightx = weight; return this; }
  public GridBag weighty(double weight) { weighty = weight; return this; }
  public GridBag coverLine() { gridwidth = REMAINDER; return this; }
  public GridBag coverLine(int cells) { gridwidth = cells; return this; }
  public GridBag insets(Insets insets) { this.insets = insets; return this; }
  /**
   * The values are used as given here, while the platform's version scales them for the screen.
   */
  public GridBag insets(int top, int left, int bottom, int right) { return insets(new Insets(top, left, bottom, right)); }
  public GridBag insetTop(int top) { insets = new Insets(top, insets.left, insets.bottom, insets.right); return this; }
  public GridBag insetBottom(int bottom) { insets = new Insets(insets.top, insets.left, bottom, insets.right); return this; }
  public GridBag insetLeft(int left) { insets = new Insets(insets.top, left, insets.bottom, insets.right); return this; }
}
