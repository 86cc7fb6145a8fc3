// Stand-in for the game's level data (returned by class_1937.method_8401; the mod never names the type): only the hardcore flag.
package standin;

public class WorldInfo {
    private boolean hardcore;

    /**
     * Always false in this stub, unlike the game's level data.
     */
    public boolean method_152() {
        return this.hardcore;
    }
}
