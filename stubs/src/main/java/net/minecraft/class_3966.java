// Stand-in for the game's entity hit result (intermediary class_3966): only the members this mod calls, with plain working behaviour.
package net.minecraft;

public class class_3966 extends class_239 {
    private final class_1297 entity;

    public class_3966(class_1297 entity) {
        super(class_239.class_240.field_1331, entity.method_73189());
        this.entity = entity;
    }

    public class_1297 method_17782() {
        return this.entity;
    }
}
