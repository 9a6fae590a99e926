package androidx.databinding;

/**
 * Stand-in for androidx.databinding's DataBindingComponent (not served by the registry). The app
 * binds no adapters, so it has no members.
 */
public interface DataBindingComponent {
}
