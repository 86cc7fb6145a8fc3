// Stand-in for Mixin's @ModifyArg annotation; weaving is the game's work and is not rebuilt.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ModifyArg {
    String[] method() default {};

    At at();

    int index() default -1;

    int require() default -1;
}
