// Stand-in for the game's primed TNT entity (intermediary class_1541): only the fuse this mod reads.
package net.minecraft;

public class class_1541 extends class_1297 {
    private int fuse = 80;

    public class_1541(class_1937 level) {
        super(level);
        this.setSize(0.98F, 0.98F);
    }

    public int method_6969() {
        return this.fuse;
    }

    public void setFuse(int fuse) {
        this.fuse = fuse;
    }
}
