package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import t6.A_2;
import t6.E_2;
import t6.q_2;

/**
 * Type qualifier used for the null literal, the Void type and lower bounds
 */
@Documented
@E_2({})
@Target({
		// It has the same targets as ValueQualifier, which names this type in its own
		// meta-annotation.
		ElementType.TYPE_USE,
		ElementType.TYPE_PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@t6.h_2
@t6.e_2(value = TypeUseLocation.LOWER_BOUND, types = Void.class)
@A_2(LiteralKind.NULL)
@q_2
public @interface LowerBoundNull {}
