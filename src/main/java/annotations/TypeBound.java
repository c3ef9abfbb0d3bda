/*
 * Declares a qualifier directly below ValueQualifier that may be written only on explicit bounds
 * of type variables and wildcards, and is left out when types are printed.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;
import org.checkerframework.framework.qual.InvisibleQualifier;

/**
 * Type qualifier below {@link ValueQualifier}, limited to explicit lower and upper bounds
 */
@Documented
@SubtypeOf(
		ValueQualifier.class
)
@TargetLocations({
		// Writing it on any other location, such as a field type, is reported as an error.
		TypeUseLocation.EXPLICIT_LOWER_BOUND,
		TypeUseLocation.EXPLICIT_UPPER_BOUND
})
@Retention(RetentionPolicy.RUNTIME)
@InvisibleQualifier
@Target({
		ElementType.TYPE_PARAMETER,
		ElementType.TYPE_USE
})
public @interface TypeBound {}
