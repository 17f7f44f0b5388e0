package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a parameter with the encoding of its value.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface EncodingAnnotation {
    /**
     * Defaults to "binary" when not set. The annotation is kept at runtime so reflection can read
     * it.
     */
    String encoding() default "binary";
}
