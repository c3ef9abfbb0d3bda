package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import t6.E_2;
import t6.s_2;

/**
 * Type qualifier below {@link NullLiteralType}, linked to {@link TargetQualifier}
 */
@Documented
@E_2(NullLiteralType.class)
@Retention(RetentionPolicy.RUNTIME)
@s_2(TargetQualifier.class)
@Target(ElementType.TYPE_USE)
public @interface TypeMarker {}
