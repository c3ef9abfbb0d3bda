// Stand-in for androidx.databinding.ViewDataBinding of androidx.databinding:databinding-runtime,
// which Maven Central does not serve. Only the type, as com.dranelio.ios.launcher.DataBinderMapperImpl uses it.
package androidx.databinding;

import androidx.viewbinding.ViewBinding;

/** Base of generated data bindings. */
public abstract class ViewDataBinding implements ViewBinding {
}
