package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;

import t6.A_2;
import t6.E_2;

/**
 * Type qualifier used for the null literal and the Void type
 */
@Documented
@E_2({})
@Target({
	// It has no elements, so it is applied bare on type uses or type parameters.
	ElementType.TYPE_USE,
	ElementType.TYPE_PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@A_2(LiteralKind.NULL)
@t6.e_2(types = Void.class)
public @interface NullLiteralType {}
