// A small stand-in for the AndroidX data-binding runtime, which no registry serves.
package androidx.databinding;

/** Marker for the component passed to bindings; this project's generated code never reads it. */
public interface DataBindingComponent {
}
