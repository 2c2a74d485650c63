/*
 * Stand-in for the deep-link library's route parameter annotation (obfuscated as
 * com.hokolinks.deeplinking.a.g): the field that gets the route segment of this name.
 */
package com.hokolinks.deeplinking.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface g {

    String a();
}
