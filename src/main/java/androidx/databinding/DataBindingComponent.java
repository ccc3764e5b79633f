package androidx.databinding;

/**
 * The app's binding component, as the data-binding compiler makes it: every binding adapter in
 * the app is static, so it names no adapter instances.
 */
public interface DataBindingComponent {
}
