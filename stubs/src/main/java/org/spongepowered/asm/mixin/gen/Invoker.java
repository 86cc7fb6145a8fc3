// Stand-in for Mixin's @Invoker annotation; weaving is the game's work and is not rebuilt.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Invoker {
    String value() default "";
}
