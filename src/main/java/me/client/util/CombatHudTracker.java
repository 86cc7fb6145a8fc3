/*
 * Keeps static click and reach state for a HUD. registerClick timestamps button 0 and button 1
 * presses in two deques, and cps counts those still inside a one-second window after pruning older
 * ones. captureReach measures from eyePos (attacker.method_33571()) to the hit point, caps the
 * distance at attacker.method_55755() and stores it with a timestamp. lastReach and formattedReach
 * read it back, zeroing it once it is more than four seconds old.
 */
package me.client.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3966;

public final class CombatHudTracker {
	private static final long CPS_WINDOW_MS = 1_000L;
	private static final long REACH_RESET_MS = 4_000L;
	/**
	 * Locale.ROOT keeps a dot as the decimal separator; the pattern gives at most two decimals, so
	 * 2.876 prints as 2.88 and 3.0 as 3.
	 */
	private static final DecimalFormat REACH_FORMAT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
	private static final Deque<Long> LEFT_CLICKS = new ArrayDeque<>();
	private static final Deque<Long> RIGHT_CLICKS = new ArrayDeque<>();

	private static double lastReach = 0.0D;
	private static long lastReachCaptureTimeMs = 0L;

	private CombatHudTracker() {
	}

	public static void registerClick(int button) {
		long now = System.currentTimeMillis();
		// Buttons other than 0 and 1 are not recorded but still prune old clicks.
		if (button == 0) {
			LEFT_CLICKS.addLast(now);
		} else if (button == 1) {
			RIGHT_CLICKS.addLast(now);
		}
		cleanup(now);
	}

	public static int cps(int button) {
		cleanup(System.currentTimeMillis());
		// Every button except 1 reports the left-button count.
		return button == 1 ? RIGHT_CLICKS.size() : LEFT_CLICKS.size();
	}

	public static void captureReach(class_1657 attacker, class_1297 target) {
		if (attacker == null || target == null || target == attacker) {
			return;
		}

		class_243 eyePos = attacker.method_33571();
		class_243 hitPos = null;

		class_310 client = class_310.method_1551();
		// Prefers the client's current entity hit point when it is on this target; otherwise
		// closestPoint of the target's method_5829 box and the eye position is used.
		if (client.field_1765 instanceof class_3966 entityHitResult && entityHitResult.method_17782() == target) {
			hitPos = entityHitResult.method_17784();
		}

		if (hitPos == null) {
			hitPos = closestPoint(target.method_5829(), eyePos);
		}

		double rawReach = eyePos.method_1022(hitPos);
		// Capped by attacker.method_55755() and floored at zero, so a raw 3.4 with a cap of 3.0
		// stores 3.0.
		double clampedReach = Math.min(attacker.method_55755(), rawReach);
		lastReach = Math.max(0.0D, clampedReach);
		lastReachCaptureTimeMs = System.currentTimeMillis();
	}

	public static void captureReach(class_310 client) {
		if (client == null || client.field_1724 == null) {
			return;
		}

		if (client.field_1765 instanceof class_3966 entityHitResult) {
			class_1297 target = entityHitResult.method_17782();
			if (target != null && target != client.field_1724) {
				captureReach(client.field_1724, target);
			}
		}
	}

	public static double lastReach() {
		// Cleared lazily on read: a value captured at 1000 ms still reads back at 5000 ms and is
		// zeroed at 5001 ms.
		if (lastReach > 0.0D && System.currentTimeMillis() - lastReachCaptureTimeMs > REACH_RESET_MS) {
			lastReach = 0.0D;
		}
		return lastReach;
	}

	public static String formattedReach() {
		return REACH_FORMAT.format(lastReach()) + " blocks";
	}

	private static void cleanup(long now) {
		// A click is kept while its time plus 1000 ms is not below now, so one exactly 1000 ms old
		// still counts.
		while (!LEFT_CLICKS.isEmpty() && LEFT_CLICKS.peekFirst() + CPS_WINDOW_MS < now) {
			LEFT_CLICKS.removeFirst();
		}
		while (!RIGHT_CLICKS.isEmpty() && RIGHT_CLICKS.peekFirst() + CPS_WINDOW_MS < now) {
			RIGHT_CLICKS.removeFirst();
		}
	}

	private static class_243 closestPoint(class_238 box, class_243 point) {
		return new class_243(
			class_3532.method_15350(point.field_1352, box.field_1323, box.field_1320),
			class_3532.method_15350(point.field_1351, box.field_1322, box.field_1325),
			class_3532.method_15350(point.field_1350, box.field_1321, box.field_1324)
		);
	}
}
