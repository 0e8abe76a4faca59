// Stand-in for the Bukkit API, which no registry serves: AIR and the materials that the config
// and the tests name.
package org.bukkit;

public enum Material {
    AIR,
    BONE,
    GOLD_INGOT,
    GOLDEN_APPLE(true),
    PLAYER_HEAD;

    private final boolean edible;

    Material() {
        this(false);
    }

    Material(boolean edible) {
        this.edible = edible;
    }

    public boolean isEdible() {
        return edible;
    }

    /** Of these, only the head can be placed. */
    public boolean isBlock() {
        return this == PLAYER_HEAD;
    }

    /** The material with exactly this name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
