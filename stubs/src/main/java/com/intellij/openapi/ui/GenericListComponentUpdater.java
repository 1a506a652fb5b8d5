// Stand-in for the host platform's updater of a list component's items in the background.
package com.intellij.openapi.ui;

import java.util.List;

public interface GenericListComponentUpdater<T> {
  void replaceModel(List<? extends T> data);
  void paintBusy(boolean paintBusy);
}
