/*
 * Stand-in for the data-binding compiler's output (Android Gradle Plugin, not available here): the
 * app's data-binding component, which that compiler generates in an Android build:
 * the provider of binding adapters held by instances. The app's bindings use none, so it is empty.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
