// Stand-in for the host platform's licensing facade: the type handed around; its lookups go through hidden calls.
package com.intellij.ui

open class LicensingFacade
