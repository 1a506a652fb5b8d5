package com.jetbrains.ls.responses;

/** An asset as the server sent it: its encoded text. */
public class EncodedAsset {
  private final String encoded;

  public EncodedAsset(String encoded) {
    this.encoded = encoded;
  }
}
