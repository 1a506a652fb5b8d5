// Stand-in for the host platform: opening a link in the user's browser.
package com.intellij.ide;

import com.intellij.openapi.diagnostic.Logger;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class BrowserUtil {
  private static final Logger LOG = Logger.getInstance(BrowserUtil.class);
  /** Who is told of each link opened (the stand-in host opens no real browser). */
  public static final List<Consumer<String>> opened = new CopyOnWriteArrayList<>();

  private BrowserUtil() {}

  public static void browse(String url) {
    LOG.info("browse " + url);
    for (Consumer<String> listener : opened) listener.accept(url);
  }

  public static void browse(java.net.URI uri) { browse(uri.toString()); }
}
