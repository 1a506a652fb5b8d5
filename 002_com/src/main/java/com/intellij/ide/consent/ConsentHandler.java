/*
 * A ConsentSettings subtype that only records the proxy's consent context and provider given at
 * construction. It adds no behaviour of its own.
 */
package com.intellij.ide.consent;

import com.intellij.ide.remote.proxy.ConsentContext;
import com.intellij.ide.remote.proxy.ConsentProvider;

public class ConsentHandler extends ConsentSettings {
  private final ConsentContext context;
  private final ConsentProvider provider;

  public ConsentHandler(ConsentContext context, ConsentProvider provider) {
    this.context = context;
    this.provider = provider;
  }
}
