// Stand-in for the game's block type (the return type of class_1747.method_7711(), never named by the mod): a plain block with nothing else.
package standin;

public class BlockKind {
    public BlockKind() {
    }
}
