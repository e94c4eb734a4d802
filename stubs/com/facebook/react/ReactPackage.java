/*
 * Stand-in for React Native's com.facebook.react.ReactPackage: a set of native modules a host
 * registers. Nothing is registered on the JVM (see ReactApplication).
 */
package com.facebook.react;

public interface ReactPackage {
}
