/*
 * Declares a class with only a private constructor and no members, so no other code can create
 * instances.
 */
package com.intellij.platform.split.connection.entity.cache

class Defaults private constructor()
