// Stand-in for the game's title screen (intermediary class_442), with its main menu buttons.
// The game's own panorama and splash text are not rebuilt. The game applies TitleScreenMixin to
// it, so the stand-in extends that mixin class.
package net.minecraft;

import me.mixin.TitleScreenMixin;

public class class_442 extends TitleScreenMixin {
    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override
    protected void method_25426() {
        // Four buttons only; the game's title screen also has Realms, language and accessibility
        // buttons.
        int x = this.field_22789 / 2 - 100;
        int y = this.field_22790 / 4 + 48;
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.singleplayer"), button -> this.field_22787.method_1507(new class_526(this)))
                .method_46434(x, y, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.multiplayer"), button -> this.field_22787.method_1507(new class_500(this)))
                .method_46434(x, y + 24, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.options"), button -> this.field_22787.method_1507(new class_429(this, this.field_22787.field_1690)))
                .method_46434(x, y + 72, 98, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.quit"), button -> this.field_22787.method_1592())
                .method_46434(x + 102, y + 72, 98, 20).method_46431());
    }

    @Override
    public void method_25419() {
    }
}
