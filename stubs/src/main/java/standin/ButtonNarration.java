// Stand-in for the game's button narration supplier (type of class_4185.field_40754).
package standin;

public interface ButtonNarration {
}
