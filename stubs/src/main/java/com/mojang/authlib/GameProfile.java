// Stand-in for authlib's player profile; sign-in services are not rebuilt.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
