package com.brilerix.fxcenter.pack;

/**
 * Describe:占位类
 */

public class EmptyStub {
}
