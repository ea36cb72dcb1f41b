package androidx.databinding;

/**
 * The binding component type (the data-binding compiler generates it in a Gradle build). It is
 * empty because no layout here uses instance binding adapters.
 */
public interface DataBindingComponent {
}
