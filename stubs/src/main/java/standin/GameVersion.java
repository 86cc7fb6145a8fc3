// Stand-in for the game's version information (class_155.method_16673()).
package standin;

public record GameVersion(String comp_4025) {
}
