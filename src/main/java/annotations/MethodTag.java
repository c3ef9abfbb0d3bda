package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.framework.qual.InheritedAnnotation;
import org.checkerframework.framework.qual.PostconditionAnnotation;

/**
 * Repeatable method and constructor annotation holding string values, tied to {@link NonNull}
 */
@Documented
@InheritedAnnotation
@PostconditionAnnotation(qualifier = NonNull.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({
	// These targets must cover those of MethodTags, or the repeatable pairing is rejected.
	ElementType.METHOD,
	ElementType.CONSTRUCTOR
})
@Repeatable(MethodTag.MethodTags.class)
public @interface MethodTag {
	
	// As the single element, value allows the shorthand @MethodTag("x") or @MethodTag({...}).
	String[] value();
	
	/**
	 * Annotation interface that wraps multiple {@link MethodTag} into an array
	 */
	@Documented
	@InheritedAnnotation
	@PostconditionAnnotation(qualifier = NonNull.class)
	@Retention(RetentionPolicy.RUNTIME)
	@Target({
		ElementType.METHOD,
		ElementType.CONSTRUCTOR
	})
	@interface MethodTags {
		// The container must keep this exact array return type.
		MethodTag[] value();
	}
}
