package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import t6.x_2;

/**
 * Method and constructor annotation holding string values, tied to {@link TargetQualifier}
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
	// Unlike MethodTag, this is not repeatable, so a second use on one member fails compilation.
	ElementType.CONSTRUCTOR,
	ElementType.METHOD
})
@x_2(qualifier = TargetQualifier.class)
public @interface MethodValues {
	// The single value element allows the shorthand @MethodValues("x").
	String[] value();
}
