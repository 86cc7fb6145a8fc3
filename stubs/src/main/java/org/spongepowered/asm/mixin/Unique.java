// Stand-in for Mixin's @Unique annotation; weaving is the game's work and is not rebuilt.
package org.spongepowered.asm.mixin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Unique {
}
