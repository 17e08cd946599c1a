/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding), interface
 * DataBindingComponent: the holder of binding adapters handed to generated bindings (none here).
 */
package androidx.databinding;

public interface DataBindingComponent {
}
