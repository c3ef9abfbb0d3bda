package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import t6.E_2;
import t6.r_2;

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
@E_2(LowerBoundNull.class)
public @interface ValueQualifier {
	
	/**
	 * @return String array of values
	 */
	@r_2
	String[] value();
}
