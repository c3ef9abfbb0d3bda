/*
 * Declares a Checker Framework precondition annotation: each expression listed in value must be
 * NonNull when the annotated method or constructor is entered.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.framework.qual.PreconditionAnnotation;

/**
 * Method and constructor annotation holding string values, tied to {@link NonNull}
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
	ElementType.CONSTRUCTOR,
	ElementType.METHOD
})
@PreconditionAnnotation(qualifier = NonNull.class)
public @interface MethodValues {
	// Strings naming the expressions that must be non-null at entry.
	String[] value();
}
