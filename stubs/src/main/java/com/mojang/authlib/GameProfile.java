// Stand-in for Mojang's authlib, which no registry serves: only the members that something calls.
package com.mojang.authlib;

import com.mojang.authlib.properties.Property;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** A player profile; its "textures" property carries a head's skin. */
public class GameProfile {

    private final UUID id;
    private final String name;
    private final Map<String, Property> properties = new LinkedHashMap<>();

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public Map<String, Property> getProperties() {
        return properties;
    }
}
