/*
 * Pins the gamma option at FULLBRIGHT_GAMMA while the module runs and puts the remembered value
 * back on disable. onEnable and each onClientTick capture previousGamma once, then write 10.0
 * unless the option already reads within EPSILON of it. onDisable hands previousGamma to
 * restoreGamma, which clears it so the next enable captures a fresh value.
 */
package me.client.module.impl;

import me.client.module.ClientModule;
import me.client.module.ModuleCategory;
import me.mixin.OptionInstanceAccessorMixin;

import net.minecraft.class_310;
import net.minecraft.class_7172;

/**
 * Forces the client gamma slider to its fullbright value while enabled.
 *
 * <p>On disable the player's previous gamma setting is restored.
 */
public class FullbrightModule extends ClientModule {

	private static final double FULLBRIGHT_GAMMA = 10.0D;
	private static final double EPSILON = 0.0001D;

	/**
	 * Null means no value is held. It is set on the first enable or tick that finds options
	 * present, and cleared only after a restore.
	 */
	private Double previousGamma;

	public FullbrightModule() {
		super(
				"fullbright",
				ModuleCategory.RENDER,
				"module.sentinel.fullbright.name",
				"module.sentinel.fullbright.description"
		);
	}

	@Override
	protected void onEnable() {
		class_310 client = class_310.method_1551();
		if (client.field_1690 == null) {
			return;
		}

		if (previousGamma == null) {
			double currentGamma = client.field_1690.method_42473().method_41753();
			// A current value already at fullbright, say 10.0 left from an earlier run, is
			// remembered as 1.0, so disabling never restores fullbright itself.
			previousGamma = currentGamma >= FULLBRIGHT_GAMMA - EPSILON ? 1.0D : currentGamma;
		}

		setGamma(client, FULLBRIGHT_GAMMA);
	}

	@Override
	protected void onDisable() {
		restoreGamma(class_310.method_1551());
	}

	@Override
	public void onClientTick(class_310 client) {
		if (client.field_1690 == null) {
			return;
		}

		if (previousGamma == null) {
			double currentGamma = client.field_1690.method_42473().method_41753();
			previousGamma = currentGamma >= FULLBRIGHT_GAMMA - EPSILON ? 1.0D : currentGamma;
		}

		// Skips the write when the value already reads 10.0 within 0.0001, so a steady state does
		// no work per tick.
		if (Math.abs(client.field_1690.method_42473().method_41753() - FULLBRIGHT_GAMMA) <= EPSILON) {
			return;
		}

		setGamma(client, FULLBRIGHT_GAMMA);
	}

	private void restoreGamma(class_310 client) {
		if (client.field_1690 == null || previousGamma == null) {
			return;
		}

		setGamma(client, previousGamma);
		previousGamma = null;
	}

	private void setGamma(class_310 client, double gammaValue) {
		class_7172<Double> gammaOption = client.field_1690.method_42473();
		gammaOption.method_41748(gammaValue);

		// If the value read back after method_41748 still differs, e.g. 1.0 against a requested
		// 10.0, the accessor writes it directly.
		if (Math.abs(gammaOption.method_41753() - gammaValue) > EPSILON) {
			((OptionInstanceAccessorMixin) gammaOption).sentinel$setValue(gammaValue);
		}
	}
}
