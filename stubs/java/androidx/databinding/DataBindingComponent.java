package androidx.databinding;

/**
 * Normally generated per app; empty while the app has no instance binding adapters.
 * Stand-in for the AndroidX data binding runtime, which no registry here serves.
 */
public interface DataBindingComponent {
}
