// Stand-in for Mixin's @Redirect annotation; weaving is the game's work and is not rebuilt.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Redirect {
    String[] method() default {};

    At at();
}
