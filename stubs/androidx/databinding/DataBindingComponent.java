package androidx.databinding;

/**
 * Stands in for the interface that the data-binding compiler generates for each app, which no
 * Maven build runs here. The app's binding adapter (FontBinder) is static, so it holds no getters.
 */
public interface DataBindingComponent {
}
