package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.InheritedAnnotation;
import org.checkerframework.framework.qual.JavaExpression;
import org.checkerframework.framework.qual.QualifierArgument;

/**
 * Repeatable method and constructor annotation holding expressions, a map argument and an
 * expected result, tied to {@link ValueQualifier}
 */
@Documented
@org.checkerframework.framework.qual.ConditionalPostconditionAnnotation(qualifier = ValueQualifier.class)
@InheritedAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({
	// The container's targets must stay within this list. Narrowing it without changing
	// MethodConditions breaks compilation.
	ElementType.METHOD,
	ElementType.CONSTRUCTOR
})
@Repeatable(MethodCondition.MethodConditions.class)
public @interface MethodCondition {
	
	// None of the elements has a default, so each use must set expression, map and result.
	String[] expression();
	
	@JavaExpression
	@QualifierArgument("value")
	String[] map();
	
	boolean result();
	
	/**
	 * Annotation interface that wraps multiple {@link MethodCondition} into an array
	 */
	@Documented
	@org.checkerframework.framework.qual.ConditionalPostconditionAnnotation(qualifier = ValueQualifier.class)
	@InheritedAnnotation
	@Retention(RetentionPolicy.RUNTIME)
	@Target({
		ElementType.METHOD,
		ElementType.CONSTRUCTOR
	})
	@interface MethodConditions {
		// Java requires this array-typed value() and matching @Documented for the @Repeatable
		// pairing.
		MethodCondition[] value();
	}
}
