// Stand-in for androidx.databinding.DataBindingComponent of androidx.databinding:databinding-runtime,
// which Maven Central does not serve. Only the type, as com.dranelio.ios.launcher.DataBinderMapperImpl uses it.
package androidx.databinding;

/** Supplies binding adapters that are instance methods. */
public interface DataBindingComponent {
}
