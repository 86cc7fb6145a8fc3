/*
 * Checks the Sentinel settings screen and the title panorama setting. The client starts from a
 * config that turns the custom GUI on and names the panorama "mars", and the panorama it loads is
 * recorded once. One test presses the screen's three buttons and reads the saved config after each
 * change; the other checks that an unknown panorama name falls back to plains, both when loaded
 * and when set.
 */
package me.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import me.TestGame;
import me.client.SentinelClient;

import net.minecraft.class_339;
import net.minecraft.class_442;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ExampleHost;

class SentinelSettingsScreenTest {
    private static ExampleHost host;
    private static String loadedPanorama;

    @BeforeAll
    static void start() {
        // "mars" is not one of the panoramas, so the one loaded is expected to be plains.
        host = TestGame.start("{\"custom_gui_enabled\": true, \"title_panorama\": \"mars\"}");
        loadedPanorama = SentinelClient.titlePanorama();
    }

    @Test
    void buttonsSaveCustomTitleAndPanoramaAndDoneOpensTheTitleScreen() {
        host.client().method_1507(new SentinelSettingsScreen());
        List<class_339> buttons = host.client().field_1755.buttons();

        click(buttons.get(0));
        // The first button turns the custom GUI off; the second moves the panorama from plains to
        // hills; both are saved at once.
        click(buttons.get(1));
        JsonObject saved = JsonParser.parseString(TestGame.config()).getAsJsonObject();
        assertFalse(saved.get("custom_gui_enabled").getAsBoolean());
        assertEquals("hills", saved.get("title_panorama").getAsString());
        assertEquals("Panorama: Hills", buttons.get(1).message().getString());

        click(buttons.get(0));
        assertTrue(SentinelClient.isCustomGuiEnabled());
        // The third button leaves for the title screen.
        click(buttons.get(2));
        assertInstanceOf(class_442.class, host.client().field_1755);
    }

    @Test
    void unknownPanoramaFallsBackToPlainsOnLoadAndSet() {
        assertEquals("plains", loadedPanorama);
        SentinelClient.setTitlePanorama("end");
        // Setting "end" and then "mars" ends on plains, and the fallback is saved too.
        SentinelClient.setTitlePanorama("mars");
        assertEquals("plains", SentinelClient.titlePanorama());
        assertEquals("plains", JsonParser.parseString(TestGame.config()).getAsJsonObject().get("title_panorama").getAsString());
    }

    private static void click(class_339 button) {
        // Clicks the button's centre: its x and y plus half its width and height.
        host.click(button.method_46426() + button.width() / 2.0, button.method_46427() + button.height() / 2.0, 0);
    }
}
