package androidx.databinding;

/**
 * The component interface a data-binding build generates; the app declares no binding adapters
 * that need an instance, so it has no methods.
 */
public interface DataBindingComponent {
}
