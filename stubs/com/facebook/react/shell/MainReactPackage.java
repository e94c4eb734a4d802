/*
 * Stand-in for React Native's com.facebook.react.shell.MainReactPackage: the package of its core
 * native modules and view managers (views, text, images). Nothing is registered on the JVM (see
 * ReactApplication).
 */
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
