// Stand-in for the game's status-effect type (intermediary class_1291): beneficial flag and category.
package net.minecraft;

public class class_1291 {
    private final boolean beneficial;
    private final class_4081 category;

    public class_1291(boolean beneficial, class_4081 category) {
        this.beneficial = beneficial;
        this.category = category;
    }

    public boolean method_5573() {
        return beneficial;
    }

    public class_4081 method_18792() {
        return category;
    }
}
