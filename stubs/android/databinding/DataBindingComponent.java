/*
 * Stand-in for the data-binding library's DataBindingComponent (com.android.databinding:library is
 * not served): an empty interface, as the generated bindings only pass it along.
 */
package android.databinding;

public interface DataBindingComponent {
}
