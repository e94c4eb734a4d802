/*
 * Stand-in for React Native's com.facebook.react.ReactApplication (react-android): the Application
 * that gives React Native its host. React Native's native engine cannot run on the JVM, so the
 * served react-android AAR is not used; only the types the app's Application names are here.
 */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
