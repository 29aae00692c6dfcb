/*
 * Meta-annotation that makes another annotation an opt-in requirement. Using the guarded API
 * without opting in is reported at the chosen Severity, which is ERROR unless set otherwise. It is
 * deprecated in favour of androidx.annotation.RequiresOptIn.
 */
package optin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.Deprecated;
import kotlin.ReplaceWith;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Allowed only on annotation types, and kept in class files but not at run time.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@Deprecated(
		message = "This annotation has been replaced by `@RequiresOptIn`",
		replaceWith = @ReplaceWith(expression = "RequiresOptIn", imports = {"androidx.annotation.RequiresOptIn"})
)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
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
