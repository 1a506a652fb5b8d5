package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/** The box that holds the consent panel's service buttons. */
public class ServicesBox extends JBBox {
  public ServicesBox(int axis) { super(axis); }
}
