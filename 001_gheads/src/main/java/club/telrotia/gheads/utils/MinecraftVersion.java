/*
 * Maps server version tags to integer codes that can be compared, so code can branch on the
 * running server's version. ACTUAL is set once, when the class loads, from the CraftBukkit package
 * name. The comparison methods accept either a constant or its exact name. A static helper also
 * converts TimeUnit values to ChronoUnit.
 */
package club.telrotia.gheads.utils;

import java.time.temporal.ChronoUnit;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;

public enum MinecraftVersion {

    /**
     * The codes keep release order: 1.8 R3 is 10803 and 1.10 R1 is 101001, so any later tag always
     * gets a larger number.
     */
    v1_8_R1(10801),
    v1_8_R2(10802),
    v1_8_R3(10803),
    v1_9_R1(10901),
    v1_9_R2(10902),
    v1_10_R1(101001),
    v1_11_R1(101101),
    v1_12_R1(101201),
    v1_13_R1(101301),
    v1_13_R2(101302),
    v1_14_R1(101401),
    v1_15_R1(101501),
    v1_16_R1(101601),
    v1_16_R2(101602),
    v1_16_R3(101603),
    v1_17_R1(101701),
    v1_18_R1(101801),
    v1_18_R2(101802),
    v1_19_R1(101901);

    int version;

    MinecraftVersion(int version) {
        this.version = version;
    }

    /**
     * The string is resolved with valueOf, so it must match a constant name exactly, such as
     * "v1_13_R1"; any other string throws IllegalArgumentException.
     */
    public boolean higherOrEqualsThan(String version) {
        if (this.toInt() >= MinecraftVersion.valueOf(version).toInt()) {
            return true;
        }
        return false;
    }

    public boolean higherOrEqualsThan(MinecraftVersion version) {
        if (this.toInt() >= version.toInt()) {
            return true;
        }
        return false;
    }

    public boolean lowerOrEqualsThan(String version) {
        if (this.toInt() <= MinecraftVersion.valueOf(version).toInt()) {
            return true;
        }
        return false;
    }

    public boolean lowerThan(String version) {
        if (this.toInt() < MinecraftVersion.valueOf(version).toInt()) {
            return true;
        }
        return false;
    }

    public int toInt() {
        return this.version;
    }

    /**
     * TimeUnit.toChronoUnit only exists from Java 9, so the mapping is written out here.
     */
    public static ChronoUnit toChronoUnit(TimeUnit unit) {
        switch (unit) {
            case NANOSECONDS: return ChronoUnit.NANOS;
            case MICROSECONDS: return ChronoUnit.MICROS;
            case MILLISECONDS: return ChronoUnit.MILLIS;
            case SECONDS: return ChronoUnit.SECONDS;
            case MINUTES: return ChronoUnit.MINUTES;
            case HOURS: return ChronoUnit.HOURS;
            // DAYS is the fallback, so any unit not listed above maps to days.
            default: return ChronoUnit.DAYS;
        }
    }

    public static MinecraftVersion ACTUAL;

    static {
        // The CraftBukkit package name carries the server version, e.g. org.bukkit.craftbukkit.v1_8_R3
        String craftBukkitPackage = Bukkit.getServer().getClass().getPackage().getName();
        // Removing the prefix and all dots leaves the bare tag, e.g.
        // "org.bukkit.craftbukkit.v1_16_R3" becomes "v1_16_R3"; a tag with no constant makes
        // valueOf throw, and class initialization fails.
        String versionString = craftBukkitPackage.replace("org.bukkit.craftbukkit", "").replace(".", "");
        ACTUAL = MinecraftVersion.valueOf(versionString);
    }
}
