package cn.thinkingdata.strategy.rules.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as a rule (directly, or on an annotation that marks rules): its name,
 * description and priority (lower runs first).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
public @interface RuleComponent {
    String name() default "rule";

    String description() default "description";

    int priority() default Integer.MAX_VALUE - 1;
}
