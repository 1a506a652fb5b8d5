/*
 * Reply outcome codes; OK is the only constant defined.
 */
package com.jetbrains.ls.responses;

public enum ResponseCode {
  OK
}
