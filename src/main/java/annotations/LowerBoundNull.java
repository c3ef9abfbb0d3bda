/*
 * Declares a qualifier whose @SubtypeOf lists no supertypes, making it the top of the hierarchy
 * that ValueQualifier and TypeBound sit below; it is the default there, for lower bounds and Void,
 * is given to the null literal, and is hidden when types are printed.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import org.checkerframework.framework.qual.QualifierForLiterals;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.InvisibleQualifier;

/**
 * Type qualifier used for the null literal, the Void type and lower bounds
 */
@Documented
@SubtypeOf({})
@Target({
		// Allows use on any type occurrence and on type parameter declarations.
		ElementType.TYPE_USE,
		ElementType.TYPE_PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@org.checkerframework.framework.qual.DefaultQualifierInHierarchy
@org.checkerframework.framework.qual.DefaultFor(value = TypeUseLocation.LOWER_BOUND, types = Void.class)
@QualifierForLiterals(LiteralKind.NULL)
@InvisibleQualifier
public @interface LowerBoundNull {}
