package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.framework.qual.InheritedAnnotation;

/**
 * Repeatable method and constructor annotation holding expressions and an expected result,
 * tied to {@link NonNull}
 */
@Documented
@org.checkerframework.framework.qual.ConditionalPostconditionAnnotation(qualifier = NonNull.class)
@InheritedAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({
	// The targets of ExpressionChecks must stay a subset of these for @Repeatable to compile.
	ElementType.METHOD,
	ElementType.CONSTRUCTOR
})
@Repeatable(ExpressionCheck.ExpressionChecks.class)
public @interface ExpressionCheck {
	
	// There is no default, so expression and result must both be given on every use.
	String[] expression();
	
	boolean result();
	
	/**
	 * Annotation interface that wraps multiple {@link ExpressionCheck} into an array
	 */
	@Documented
	@org.checkerframework.framework.qual.ConditionalPostconditionAnnotation(qualifier = NonNull.class)
	@InheritedAnnotation
	@Retention(RetentionPolicy.RUNTIME)
	@Target({
		ElementType.METHOD,
		ElementType.CONSTRUCTOR
	})
	@interface ExpressionChecks {
		// The container keeps RUNTIME retention, which is at least as long as the repeated
		// annotation requires.
		ExpressionCheck[] value();
	}
}
