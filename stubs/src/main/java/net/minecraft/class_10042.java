// Stand-in for the game's living-entity render state (intermediary class_10042): only the hurt flag is read.
package net.minecraft;

public class class_10042 {
    // True while the entity shows the hurt tint.
    public boolean field_53460;

    public class_10042() {
    }
}
