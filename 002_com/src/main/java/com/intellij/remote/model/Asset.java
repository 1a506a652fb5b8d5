package com.intellij.remote.model;

public class Asset {
}
