// Stand-in for the client's play connection (class_310.method_1562() and class_746.field_3944):
// no network; chat messages are kept and player latencies are looked up by id.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_640;

public class NetworkConnection {
    private final List<String> sentMessages = new ArrayList<>();
    private final Map<UUID, class_640> players = new HashMap<>();

    public class_640 method_2871(UUID id) {
        return players.get(id);
    }

    public void method_45729(String message) {
        sentMessages.add(message);
    }

    public void addPlayer(UUID id, class_640 info) {
        players.put(id, info);
    }

    public List<String> sentMessages() {
        return sentMessages;
    }
}
