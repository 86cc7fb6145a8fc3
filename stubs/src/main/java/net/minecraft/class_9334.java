// Stand-in for the game's data-component types (intermediary class_9334): the three keys the mod looks up on stacks.
package net.minecraft;

import standin.StackDataKey;

public class class_9334 {
    public static final StackDataKey<class_9288> field_49622 = new StackDataKey<>("container");
    public static final StackDataKey<class_4174> field_50075 = new StackDataKey<>("food");
    public static final StackDataKey<class_10124> field_53964 = new StackDataKey<>("consumable");
}
