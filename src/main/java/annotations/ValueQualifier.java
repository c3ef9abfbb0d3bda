package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.JavaExpression;

/**
 * Type qualifier holding a set of string values
 */
@Documented
@Target({
	// RUNTIME retention with TYPE_USE keeps it readable by reflection on annotated type uses.
	ElementType.TYPE_USE,
	ElementType.TYPE_PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@SubtypeOf(LowerBoundNull.class)
public @interface ValueQualifier {
	
	/**
	 * @return String array of values
	 */
	@JavaExpression
	String[] value();
}
