/*
 * A JPanel card that stores its owning DialogPanel2, a key and an item filter. Only the filter can
 * be read back. The package-private constructor means only classes in this package create it.
 */
package com.intellij.ide.codewithme.permissions;

import com.intellij.ide.remote.session.model.ItemFilter;
import javax.swing.JPanel;

/** The permissions card of the permissions dialog. */
public class PermissionsPanel extends JPanel {
  private final DialogPanel2 owner;
  private final long key;
  private final ItemFilter filter;

  PermissionsPanel(DialogPanel2 owner, long key, ItemFilter filter) {
    this.owner = owner;
    this.key = key;
    this.filter = filter;
  }

  public ItemFilter getFilter() { return filter; }
}
