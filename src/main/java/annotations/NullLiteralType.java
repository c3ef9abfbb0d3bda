/*
 * Declares a qualifier at the top of its own hierarchy, since @SubtypeOf lists no supertypes; it
 * is given to the null literal and is the default for Void. TypeMarker sits below it and
 * NullMarker is its polymorphic qualifier.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;

import org.checkerframework.framework.qual.QualifierForLiterals;
import org.checkerframework.framework.qual.SubtypeOf;

/**
 * Type qualifier used for the null literal and the Void type
 */
@Documented
@SubtypeOf({})
@Target({
	ElementType.TYPE_USE,
	ElementType.TYPE_PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@QualifierForLiterals(LiteralKind.NULL)
@org.checkerframework.framework.qual.DefaultFor(types = Void.class)
public @interface NullLiteralType {}
