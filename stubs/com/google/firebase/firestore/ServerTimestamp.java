/*
 * Stand-in for the com.google.firebase.firestore.ServerTimestamp annotation of firebase-firestore
 * (not served here). The app uses only the annotation, on POJO date fields, and no Firestore.
 */
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ServerTimestamp {
}
