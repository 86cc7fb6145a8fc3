// Stand-in for the game's registry holder (never named by the mod): holds one value; equal only to itself, like the game's holder constants.
package standin;

public final class Ref<T> {
    private final T value;

    public Ref(T value) {
        this.value = value;
    }

    public T comp_349() {
        return value;
    }

    @Override
    public String toString() {
        return "Ref[" + value + "]";
    }
}
