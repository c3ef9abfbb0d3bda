package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import t6.p_2;

/**
 * Repeatable method and constructor annotation holding expressions and an expected result,
 * tied to {@link TargetQualifier}
 */
@Documented
@t6.c_2(qualifier = TargetQualifier.class)
@p_2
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
	@t6.c_2(qualifier = TargetQualifier.class)
	@p_2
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
