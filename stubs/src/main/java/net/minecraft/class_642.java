// Stand-in for the game's server-list entry (intermediary class_642).
package net.minecraft;

public class class_642 {
    public String field_3752;
    public String field_3761;
    private class_8678 type;

    public class_642(String name, String address, class_8678 type) {
        this.field_3752 = name;
        this.field_3761 = address;
        this.type = type;
    }

    public void method_2996(class_642 other) {
        this.field_3752 = other.field_3752;
        this.field_3761 = other.field_3761;
        this.type = other.type;
    }

    public boolean method_2994() {
        return type == class_8678.LAN;
    }

    /**
     * This stub lacks the game's third, realm server type.
     */
    public enum class_8678 {
        field_45611,
        LAN
    }
}
