/*
 * Checks what enabling the plugin does on a fresh server: it writes config.yml, reports the
 * cooldown as disabled, answers the bare command with usage and registers the golden-head recipe
 * with a golden apple result.
 */
package club.telrotia.gheads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class StartTest extends HostTest {

    @Test
    void enablingWritesTheConfigAndRegistersTheCommandAndTheRecipe() {
        assertTrue(new File(root, "plugins/GoldenHeads/config.yml").isFile());
        assertTrue(printed().contains("Cooldown System is §cdisabled"));
        assertEquals("/goldenheads give [player] [amount] | reload\n", run("goldenheads"));
        assertTrue(run("recipes").startsWith("goldenheads:golden_head GGG/GHG/GGG {G=GOLD_INGOT, H=PLAYER_HEAD} -> GOLDEN_APPLE x1"));
    }
}
