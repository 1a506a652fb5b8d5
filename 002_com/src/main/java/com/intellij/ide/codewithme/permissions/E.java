package com.intellij.ide.codewithme.permissions;

import javax.swing.JPanel;

/** A component the consent dialog shows in its centre. */
public class E extends JPanel {
}
