package androidx.databinding;

/**
 * What the data binding compiler generates for an app whose binding adapters are all static: an
 * empty component interface, the type of the bindingComponent the generated bindings pass on.
 */
public interface DataBindingComponent {
}
