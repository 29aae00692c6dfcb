package optin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import t4.b1_2;
import t4.k_2;

import u4.e_2;
import u4.f_2;

/**
 * Applies only to annotation declarations and stays in class files without being readable by
 * reflection at run time. A use that omits level gets ERROR.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@k_2(
		message = "This annotation has been replaced by `@RequiresOptIn`",
		replaceWith = @b1_2(expression = "RequiresOptIn", imports = {"androidx.annotation.RequiresOptIn"})
)
@e_2(u4.a_2.BINARY)
@f_2(allowedTargets = u4.b_2.ANNOTATION_CLASS)
public @interface RequiresOptInLevel {
	/**
	 * Level of the API restriction.
	 */
	Severity level() default Severity.ERROR;

	/**
	 * Levels of API restrictions.
	 */
	enum Severity {

		/**
		 * Warning level.
		 */
		WARNING,

		/**
		 * Error level.
		 */
		ERROR
	}
}
