package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.MonotonicQualifier;

/**
 * Type qualifier below {@link NullLiteralType}, linked to {@link NonNull}
 */
@Documented
@SubtypeOf(NullLiteralType.class)
@Retention(RetentionPolicy.RUNTIME)
@MonotonicQualifier(NonNull.class)
@Target(ElementType.TYPE_USE)
public @interface TypeMarker {}
