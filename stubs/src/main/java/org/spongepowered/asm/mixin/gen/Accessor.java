// Stand-in for Mixin's @Accessor annotation; weaving is the game's work and is not rebuilt.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Accessor {
    String value() default "";
}
