// Stand-in for the game's shulker box block (intermediary class_2480): only its type matters (instanceof checks).
package net.minecraft;

import standin.BlockKind;

public class class_2480 extends BlockKind {
    public class_2480() {
    }
}
