// Stand-in for React Native's ReactModuleWithSpec marker interface.
package com.facebook.react.bridge;

public interface ReactModuleWithSpec {
}
