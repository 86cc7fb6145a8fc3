/*
 * Builds a measured model of the scoreboard (title plus at most 15 sorted rows) and draws it; the
 * size queries and render all go through createModel, so the reported box matches the drawn one.
 * findDisplayedObjective tries the slot derived from the player's team first, then the slot
 * field_45157. With no objective, preview mode draws fixed sample rows; otherwise an empty model
 * sized from the fallbacks is used. Colors, border, shadow and score visibility come from
 * ScoreboardModule.
 */
package me.client.hud;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.client.module.impl.ScoreboardModule;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_8646;
import net.minecraft.class_9011;
import net.minecraft.class_9022;
import net.minecraft.class_9025;

import org.joml.Matrix3x2fStack;

public final class ScoreboardHudRenderer {
    /**
     * Sorts by comp_2128 in descending order, with ties broken by comp_2127 ignoring case.
     */
    private static final Comparator<class_9011> SCORE_ORDER =
            Comparator.comparing(class_9011::comp_2128).reversed()
                    .thenComparing(class_9011::comp_2127, String.CASE_INSENSITIVE_ORDER);
    private static final int MAX_ROWS = 15;
    private static final int PADDING_X = 4;
    private static final int HEADER_PADDING_Y = 2;
    private static final int ROW_GAP = 2;
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    private ScoreboardHudRenderer() {
    }

    /**
     * Returns null when field_1687 is null; method_52622 may find no slot for the team, and then
     * the field_45157 slot is used.
     */
    public static class_266 findDisplayedObjective(class_310 minecraft) {
        if (minecraft == null || minecraft.field_1687 == null) {
            return null;
        }
        class_269 scoreboard = minecraft.field_1687.method_8428();
        class_266 objective = null;
        if (minecraft.field_1724 != null) {
            class_268 playerTeam = scoreboard.method_1164(minecraft.field_1724.method_5820());
            if (playerTeam != null) {
                class_8646 teamSlot = class_8646.method_52622(playerTeam.method_1202());
                if (teamSlot != null) {
                    objective = scoreboard.method_1189(teamSlot);
                }
            }
        }
        return objective != null ? objective : scoreboard.method_1189(class_8646.field_45157);
    }

    /**
     * Passes allowPreview as true, so when there is no objective the size comes from the sample
     * rows; the height fallback of 0 is unused for width.
     */
    public static int baseWidth(class_310 minecraft, class_327 font, ScoreboardModule module, int fallback) {
        if (font == null || module == null) {
            return Math.max(1, fallback);
        }
        return createModel(minecraft, font, findDisplayedObjective(minecraft), module, true, fallback, 0).width();
    }

    public static int baseHeight(class_310 minecraft, class_327 font, ScoreboardModule module, int fallback) {
        if (font == null || module == null) {
            return Math.max(1, fallback);
        }
        return createModel(minecraft, font, findDisplayedObjective(minecraft), module, true, 0, fallback).height();
    }

    public static void render(
            class_332 guiGraphics,
            class_327 font,
            class_310 minecraft,
            class_266 objective,
            HudElementLayout layout,
            ScoreboardModule module,
            boolean allowPreview
    ) {
        // hideScoreboard suppresses drawing only outside preview.
        if (font == null || module == null || (module.hideScoreboard() && !allowPreview)) {
            return;
        }

        // 150 by 92 is used only when there is no objective and preview is off, which gives an
        // empty box with no title or rows.
        Model model = createModel(minecraft, font, objective, module, allowPreview, 150, 92);
        Matrix3x2fStack pose = guiGraphics.method_51448();
        pose.pushMatrix();
        pose.translate(layout.x(), layout.y());
        pose.scale(layout.scale(), layout.scale());

        int width = model.width();
        int headerHeight = font.field_2000 + (HEADER_PADDING_Y * 2);
        int rowHeight = font.field_2000 + ROW_GAP;

        if (module.border()) {
            // The border color fills the whole box, and the background is then inset by the
            // thickness; for example, 1.4 rounds to 1, and any value is at least 1.
            int thickness = Math.max(1, Math.round(module.borderThickness()));
            guiGraphics.method_25294(0, 0, width, model.height(), module.borderColor());
            guiGraphics.method_25294(thickness, thickness, width - thickness, model.height() - thickness, module.backgroundColor());
        } else {
            guiGraphics.method_25294(0, 0, width, model.height(), module.backgroundColor());
        }

        // The header band is painted over the background.
        guiGraphics.method_25294(0, 0, width, headerHeight, module.headerColor());
        int titleX = (width - font.method_27525(model.title())) / 2;
        guiGraphics.method_51439(font, model.title(), titleX, HEADER_PADDING_Y, TEXT_COLOR, module.textShadow());

        for (int index = 0; index < model.rows().size(); index++) {
            Row row = model.rows().get(index);
            // With font height 9, the header is 13 and rows are 11 apart, so row 0 starts at y 14
            // and row 1 at y 25.
            int y = headerHeight + (index * rowHeight) + 1;
            guiGraphics.method_51439(font, row.name(), PADDING_X, y, TEXT_COLOR, module.textShadow());
            // Scores are right-aligned against the right padding.
            if (module.showNumbers() && row.score() != null) {
                guiGraphics.method_51439(
                        font,
                        row.score(),
                        width - PADDING_X - font.method_27525(row.score()),
                        y,
                        TEXT_COLOR,
                        module.textShadow()
                );
            }
        }

        pose.popMatrix();
    }

    private static Model createModel(
            class_310 minecraft,
            class_327 font,
            class_266 objective,
            ScoreboardModule module,
            boolean allowPreview,
            int fallbackWidth,
            int fallbackHeight
    ) {
        List<Row> rows = new ArrayList<>();
        class_2561 title;

        if (objective != null) {
            class_269 scoreboard = objective.method_1117();
            class_9022 numberFormat = objective.method_55380(class_9025.field_47567);
            title = objective.method_1114();
            // Entries with method_55385 true are dropped, and the limit comes after sorting, so
            // the 15 highest-ranked rows are kept.
            scoreboard.method_1184(objective).stream()
                    .filter(entry -> !entry.method_55385())
                    .sorted(SCORE_ORDER)
                    .limit(MAX_ROWS)
                    .forEach(entry -> {
                        class_268 team = scoreboard.method_1164(entry.comp_2127());
                        // The owner's team, possibly null, decorates the displayed name through
                        // method_1142.
                        class_2561 name = class_268.method_1142(team, entry.method_55387());
                        // Score text uses the objective's number format, or field_47567 when it
                        // has none.
                        class_2561 score = module.showNumbers() ? entry.method_55386(numberFormat) : null;
                        rows.add(new Row(name, score));
                    });
        } else if (allowPreview) {
            title = class_2561.method_43470("SENTINEL");
            rows.add(new Row(class_2561.method_43470("Player"), class_2561.method_43470("12")));
            rows.add(new Row(class_2561.method_43470("Kills"), class_2561.method_43470("4")));
            rows.add(new Row(class_2561.method_43470("Coins"), class_2561.method_43470("1,250")));
            rows.add(new Row(class_2561.method_43470("play.example.net"), null));
        } else {
            return new Model(class_2561.method_43473(), List.of(), Math.max(1, fallbackWidth), Math.max(1, fallbackHeight));
        }

        // The width of ": " is reserved between a name and its score so the right-aligned score
        // keeps a gap from the name.
        int separatorWidth = font.method_1727(": ");
        int contentWidth = font.method_27525(title);
        for (Row row : rows) {
            int scoreWidth = module.showNumbers() && row.score() != null
                    ? separatorWidth + font.method_27525(row.score())
                    : 0;
            contentWidth = Math.max(contentWidth, font.method_27525(row.name()) + scoreWidth);
        }

        int headerHeight = font.field_2000 + (HEADER_PADDING_Y * 2);
        int rowHeight = font.field_2000 + ROW_GAP;
        int width = Math.max(1, contentWidth + (PADDING_X * 2));
        // Example: four preview rows with font height 9 give 13 + 4×11 = 57; the width is the
        // widest content plus 8.
        int height = Math.max(headerHeight, headerHeight + (rows.size() * rowHeight));
        return new Model(title, List.copyOf(rows), width, height);
    }

    private record Row(class_2561 name, class_2561 score) {
    }

    private record Model(class_2561 title, List<Row> rows, int width, int height) {
    }
}
