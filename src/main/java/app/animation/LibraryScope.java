/*
 * Empty marker interface whose use RestrictTo limits to its own library.
 */
package app.animation;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryScope {
}
