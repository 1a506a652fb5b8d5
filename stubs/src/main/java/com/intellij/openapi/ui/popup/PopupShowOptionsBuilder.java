// Stand-in for the host platform's popup show options: the owner, its anchor point and the popup's anchor, or a screen point.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.AnchoredPoint;
import java.awt.Component;

public class PopupShowOptionsBuilder {
  private Component owner;
  private AnchoredPoint.Anchor ownerAnchor;
  private AnchoredPoint.Anchor popupAnchor = AnchoredPoint.Anchor.TOP_LEFT;
  private int screenX;
  private int screenY;

  public PopupShowOptionsBuilder withOwner(Component owner) { this.owner = owner; return this; }
  public PopupShowOptionsBuilder withOwnerAnchor(AnchoredPoint.Anchor anchor) { this.ownerAnchor = anchor; return this; }
  public PopupShowOptionsBuilder withPopupAnchor(AnchoredPoint.Anchor anchor) { this.popupAnchor = anchor; return this; }
  public PopupShowOptionsBuilder withScreenXY(int x, int y) { this.screenX = x; this.screenY = y; return this; }

  public PopupShowOptions build() { return new PopupShowOptions(owner, ownerAnchor, popupAnchor, screenX, screenY); }

  public static final class PopupShowOptions {
    private final Component owner;
    private final AnchoredPoint.Anchor ownerAnchor;
    private final AnchoredPoint.Anchor popupAnchor;
    private final int screenX;
    private final int screenY;

    PopupShowOptions(Component owner, AnchoredPoint.Anchor ownerAnchor, AnchoredPoint.Anchor popupAnchor, int screenX, int screenY) {
      this.owner = owner;
      this.ownerAnchor = ownerAnchor;
      this.popupAnchor = popupAnchor;
      this.screenX = screenX;
      this.screenY = screenY;
    }

    public Component getOwner() { return owner; }
    public AnchoredPoint.Anchor getOwnerAnchor() { return ownerAnchor; }
    public AnchoredPoint.Anchor getPopupAnchor() { return popupAnchor; }
    public int getScreenX() { return screenX; }
    public int getScreenY() { return screenY; }
  }
}
