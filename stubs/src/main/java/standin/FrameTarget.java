// Stand-in for the game's main render target (class_310.method_1522()); there is no GPU here.
package standin;

public class FrameTarget {
}
