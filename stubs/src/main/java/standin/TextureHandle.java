// Stand-in for a GPU texture view (class_1044.method_71659()); there is no GPU, so it names the
// texture it belongs to.
package standin;

public record TextureHandle(String label) {
}
