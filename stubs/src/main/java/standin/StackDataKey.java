// Stand-in for the game's data-component type (key of an item stack's typed data, never named by the mod): carries the value type so lookups need no casts.
package standin;

public final class StackDataKey<T> {
    private final String name;

    public StackDataKey(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
