// Stand-in for the server (CraftBukkit), which no registry serves: only what the plugin and the console need.
package org.bukkit.craftbukkit.v1_19_R1;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bukkit.inventory.meta.SkullMeta;

/** The meta of a player head. Plugins set its profile field by reflection to give it a texture. */
public class CraftSkullMeta extends CraftItemMeta implements SkullMeta {

    private String owner;
    private GameProfile profile;

    @Override
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    /** Shows the owner, or the skin that the profile's Base64 "textures" property points at. */
    @Override
    public String toString() {
        String texture = profile == null ? null
                : new String(Base64.getDecoder().decode(profile.getProperties().get("textures").getValue()), StandardCharsets.UTF_8);
        return super.toString() + (owner == null ? "" : " owner=" + owner) + (texture == null ? "" : " texture=" + texture);
    }
}
