// Stand-in for the game's block item (intermediary class_1747): an item that places a block.
package net.minecraft;

import standin.BlockKind;

public class class_1747 extends class_1792 {
    private final BlockKind block;

    public class_1747(String name, BlockKind block) {
        super(name);
        this.block = block;
    }

    public BlockKind method_7711() {
        return block;
    }
}
