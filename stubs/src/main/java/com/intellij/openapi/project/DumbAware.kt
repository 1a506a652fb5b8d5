// Stand-in for the host platform's marker of things that may run while indexes are being built.
package com.intellij.openapi.project

interface DumbAware
