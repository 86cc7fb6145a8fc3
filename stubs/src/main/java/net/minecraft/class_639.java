// Stand-in for the game's parsed server address (intermediary class_639): host and port, the
// port defaulting to 25565.
package net.minecraft;

public record class_639(String host, int port) {
    public static class_639 method_2950(String address) {
        String trimmed = address.trim();
        int colon = trimmed.lastIndexOf(':');
        // Two or more colons keep the address as host on port 25565; the game also parses
        // bracketed IPv6 with a port.
        if (colon > 0 && trimmed.indexOf(':') == colon) {
            try {
                return new class_639(trimmed.substring(0, colon), Integer.parseInt(trimmed.substring(colon + 1)));
            } catch (NumberFormatException exception) {
                return new class_639(trimmed, 25565);
            }
        }
        return new class_639(trimmed, 25565);
    }

    public static boolean method_36224(String address) {
        String trimmed = address.trim();
        if (trimmed.isEmpty() || trimmed.chars().anyMatch(Character::isWhitespace)) {
            return false;
        }
        int colon = trimmed.lastIndexOf(':');
        if (colon < 0) {
            return true;
        }
        if (colon == 0 || trimmed.indexOf(':') != colon) {
            return false;
        }
        try {
            int port = Integer.parseInt(trimmed.substring(colon + 1));
            return port > 0 && port <= 65535;
        } catch (NumberFormatException exception) {
            return false;
        }
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
