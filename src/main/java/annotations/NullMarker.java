/*
 * Declares the polymorphic qualifier for the NullLiteralType hierarchy, so a method using it has
 * that qualifier resolved separately at each call from the argument types.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.PolymorphicQualifier;

/**
 * Marker annotation tied to {@link NullLiteralType}
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@PolymorphicQualifier(NullLiteralType.class)
@Target({
	ElementType.TYPE_PARAMETER,
	ElementType.TYPE_USE
})
public @interface NullMarker {}
