package com.calrolin.injector.injectors;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the thread a method's work belongs to: mode 0 = a background thread, mode 1 = the main
 * (UI) thread. The annotated methods hand their bodies to TaskHelper as an InjectBackTask or an
 * InjectUITask, which is what moves the work onto that thread; the mark itself changes nothing at
 * run time.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface TaskMode {
    int mode();
}
