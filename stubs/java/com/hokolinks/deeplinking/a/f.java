/*
 * Stand-in for the deep-link library's route annotation (obfuscated as
 * com.hokolinks.deeplinking.a.f): the route of an activity, such as "live/:mChannelCmd".
 */
package com.hokolinks.deeplinking.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface f {

    String a();
}
