package optin;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import t4.b1_2;
import t4.k_2;

import u4.e_2;
import u4.f_2;

/**
 * Kept in class files but not at run time. markerClass has no default, so every use must list it,
 * though an empty array still compiles.
 */
@Retention(RetentionPolicy.CLASS)
@Target({
		ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR,
		ElementType.LOCAL_VARIABLE
})
@k_2(
		message = "This annotation has been replaced by `@OptIn`",
		replaceWith = @b1_2(expression = "OptIn", imports = {"androidx.annotation.OptIn"}))
@e_2(u4.a_2.BINARY)
@f_2(allowedTargets = {
		u4.b_2.CLASS, u4.b_2.PROPERTY, u4.b_2.LOCAL_VARIABLE, u4.b_2.VALUE_PARAMETER,
		u4.b_2.CONSTRUCTOR, u4.b_2.FUNCTION, u4.b_2.PROPERTY_GETTER, u4.b_2.PROPERTY_SETTER,
		u4.b_2.FILE, u4.b_2.TYPEALIAS
})
public @interface OptInMarker {
	/**
	 * The markers to use to opt in.
	 */
	Class<? extends Annotation>[] markerClass();
}
