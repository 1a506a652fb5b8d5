package com.intellij.ide.dialogs;

import javax.swing.JLabel;

/** The label that expands the subscription tips' details. */
public class ExpandLabel extends JLabel {
}
