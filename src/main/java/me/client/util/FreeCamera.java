/*
 * Defines a client-side class_745 entity built from the player's profile id and name, under an
 * entity id chosen by the caller. Positions given to initializeFrom and syncTo are camera
 * positions, converted through sentinel$toEntityPosition before they are applied; spawn adds the
 * entity to the client level and despawn removes it. method_5810 and method_5863 return false,
 * method_5697 and method_6070 do nothing, and clipMovement runs movement through
 * class_1297.method_20736 against the entity's own box and level.
 */
package me.client.util;

import com.mojang.authlib.GameProfile;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_745;
import net.minecraft.class_746;

public class FreeCamera extends class_745 {
	public FreeCamera(class_310 minecraft, class_746 player, int entityId) {
		super(minecraft.field_1687, new GameProfile(player.method_7334().id(), player.method_7334().name()));
		this.method_5838(entityId);
		this.field_5960 = true;
		this.method_5875(true);
		this.method_24830(false);
		this.method_5803(true);
	}

	public void initializeFrom(class_746 player) {
		class_243 position = player.method_33571();
		float yaw = player.method_36454();
		float pitch = player.method_36455();
		class_243 entityPos = this.sentinel$toEntityPosition(position);
		this.method_5808(entityPos.field_1352, entityPos.field_1351, entityPos.field_1350, yaw, pitch);
		// Here method_63615 gets the same values as method_5808, while syncTo gives it the
		// previous position and angles.
		this.method_63615(entityPos, yaw, pitch);
		this.method_5847(yaw);
		this.method_5636(yaw);
		this.method_18799(class_243.field_1353);
	}

	public void syncTo(class_243 previousPos, class_243 currentPos, float previousYaw, float previousPitch, float yaw, float pitch) {
		class_243 currentEntityPos = this.sentinel$toEntityPosition(currentPos);
		class_243 previousEntityPos = this.sentinel$toEntityPosition(previousPos);
		this.method_5808(currentEntityPos.field_1352, currentEntityPos.field_1351, currentEntityPos.field_1350, yaw, pitch);
		this.method_63615(previousEntityPos, previousYaw, previousPitch);
		this.method_5847(yaw);
		this.method_5636(yaw);
		// Velocity and the three flags set in the constructor are reapplied on every sync, undoing
		// any change made between calls.
		this.method_18799(class_243.field_1353);
		this.method_24830(false);
		this.field_5960 = true;
		this.method_5875(true);
	}

	public void syncRotation(float yaw, float pitch) {
		this.method_36456(yaw);
		this.method_36457(pitch);
		this.method_5847(yaw);
		this.method_5636(yaw);
	}

	public void spawn() {
		// Both spawn and despawn do nothing unless method_73183() is a class_638.
		if (this.method_73183() instanceof class_638 clientLevel) {
			clientLevel.method_53875(this);
		}
	}

	public void despawn() {
		if (this.method_73183() instanceof class_638 clientLevel) {
			clientLevel.method_2945(this.method_5628(), class_1297.class_5529.field_26999);
		}
	}

	@Override
	public void method_5719(class_1297 entity) {
		this.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), entity.method_36455());
	}

	@Override
	public boolean method_5810() {
		return false;
	}

	@Override
	public boolean method_5863() {
		return false;
	}

	@Override
	public void method_5697(class_1297 entity) {
	}

	@Override
	protected void method_6070() {
	}

	public class_243 clipMovement(class_243 movement) {
		// A movement whose method_1027() is exactly zero is returned without the collision call.
		if (movement.method_1027() == 0.0) {
			return movement;
		}

		return class_1297.method_20736(this, movement, this.method_5829(), this.method_73183(), List.of());
	}

	private class_243 sentinel$toEntityPosition(class_243 cameraPos) {
		// Only y is offset, by this entity's method_5751(); x and z pass through unchanged.
		return cameraPos.method_1023(0.0, this.method_5751(), 0.0);
	}
}
