// Stand-in replacement of the androidx data binding runtime (not served here): the interface the
// data-binding compiler generates for binding-adapter instances. The app's adapters are all static,
// so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
