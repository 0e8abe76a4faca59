/*
 * Checks the golden head item and what eating or using it does: a textured player-head result,
 * effects replaced on each eat, every configured action run, one item taken per use, and other
 * items left alone.
 */
package club.telrotia.gheads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class GoldenHeadTest extends HostTest {

    /**
     * regeneration:5:1 gives 5 × 20 = 100 ticks at amplifier 1, and absorption:120:0 gives 2400
     * ticks at amplifier 0.
     */
    private static final String EFFECTS = "effect REGENERATION 100 ticks, amplifier 1\neffect ABSORPTION 2400 ticks, amplifier 0\n";

    /**
     * Turns the recipe result into a textured PLAYER_HEAD, which is not edible and so is used
     * rather than eaten, then reloads.
     */
    private void headIsAPlayerHead() throws Exception {
        set("golden-head.craft.result.material", "PLAYER_HEAD");
        set("golden-head.craft.result.custom-model-data", 7);
        set("golden-head.craft.result.extras.vanilla-data", 3);
        set("golden-head.craft.result.extras.head.url", "abc123");
        run("goldenheads reload");
    }

    @Test
    void recipeResultIsASkullWithTheConfiguredTexture() throws Exception {
        headIsAPlayerHead();
        // vanilla-data 3 shows as durability 3 and custom-model-data 7 as model=7.
        assertEquals("goldenheads:golden_head GGG/GHG/GGG {G=GOLD_INGOT, H=PLAYER_HEAD} -> PLAYER_HEAD x1 durability=3"
                + " name=§6Golden Head lores=[§7Heals and protects you.] model=7"
                + " texture={textures:{SKIN:{url:\"http://textures.minecraft.net/texture/abc123\"}}}\n", run("recipes"));
    }

    @Test
    void eatingReplacesEffectsRunsActionsAndTakesOne() throws Exception {
        set("golden-head.on-consume.potion-effects", Arrays.asList("regeneration:30:3"));
        // The first eat leaves regeneration at amplifier 3 for 30 seconds.
        // CraftPlayer.addPotionEffect would keep that stronger effect, so the amplifier 1 effect
        // shown later proves the old one is removed before the new one is added.
        run("join Steve", "goldenheads reload", "goldenheads give Steve 3", "eat Steve");
        set("golden-head.on-consume.potion-effects", Arrays.asList("regeneration:5:1", "absorption:120:0"));
        run("goldenheads reload");

        assertEquals("[Steve] §6You ate a golden head.\n", run("eat Steve"));
        // Three heads given, two eaten, so one is left.
        assertEquals(EFFECTS + "slot 0: GOLDEN_APPLE x1 durability=0 name=§6Golden Head lores=[§7Heals and protects you.]\n",
                run("show Steve"));
    }

    @Test
    void usingANonEdibleHeadAppliesItAndTakesOne() throws Exception {
        headIsAPlayerHead();
        run("join Steve", "goldenheads give Steve 3");
        // Left clicks and physical use do nothing and print nothing.
        assertEquals("", run("use Steve LEFT_CLICK_AIR", "use Steve PHYSICAL"));
        assertEquals("[Steve] §6You ate a golden head.\n", run("use Steve"));
        // The head used on a block is not also placed.
        assertEquals("[Steve] §6You ate a golden head.\n", run("use Steve RIGHT_CLICK_BLOCK"));
        assertTrue(run("show Steve").startsWith(EFFECTS + "slot 0: PLAYER_HEAD x1 "));
    }

    @Test
    void everyKindOfActionReachesTheHost() throws Exception {
        set("golden-head.on-consume.actions", Arrays.asList("message: &aHello", "chat: hi all", "player-command: spawn <player>",
                "sound: ENTITY_PLAYER_LEVELUP, 1, 2", "console-command: /say <player> ate"));
        run("join Steve", "goldenheads reload", "goldenheads give Steve 1");
        String printed = run("eat Steve");
        // XSeries plays the sound off the main thread, so it may print at any point.
        String sound = "[Steve] sound ENTITY_PLAYER_LEVELUP 1.0 2.0\n";
        assertTrue(waitFor(sound));
        // player-command runs as Steve, so its reply is bracketed; console-command drops the
        // leading slash and replies to the console; both replace <player>.
        assertEquals("[Steve] §aHello\n<Steve> hi all\n[Steve] Unknown command: spawn Steve\nUnknown command: say Steve ate\n",
                printed.replace(sound, ""));
    }

    @Test
    void otherItemsAndAnEdibleHeadUsedAreIgnored() throws Exception {
        run("join Steve");
        Bukkit.getPlayer("Steve").getInventory().addItem(new ItemStack(Material.GOLDEN_APPLE));
        assertEquals("", run("eat Steve"));

        run("goldenheads give Steve 1");
        set("golden-head.craft.result.name", "&eOther Name");
        // After the result is renamed, the head already given no longer matches, so eating it
        // prints nothing.
        run("goldenheads reload");
        assertEquals("", run("eat Steve"));

        run("goldenheads give Steve 1");
        // An edible head is left to eating, so using it prints nothing and the head given just
        // before still shows in slot 0.
        assertEquals("", run("use Steve"));
        assertEquals("slot 0: GOLDEN_APPLE x1 durability=0 name=§eOther Name lores=[§7Heals and protects you.]\n", run("show Steve"));
    }
}
