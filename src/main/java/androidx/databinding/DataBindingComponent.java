package androidx.databinding;

/**
 * Generated per app by the data binding compiler; this app declares no binding adapters, so it
 * has no members.
 */
public interface DataBindingComponent {
}
