/*
 * A single-method callback that receives an Application and can be written as a lambda.
 */
package com.intellij.ide.remote.execution;

import com.intellij.openapi.application.Application;

@FunctionalInterface
public interface ApplicationCallback {
  void run(Application application);
}
