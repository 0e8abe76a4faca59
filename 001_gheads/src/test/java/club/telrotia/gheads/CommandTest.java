/*
 * Drives the /goldenheads command through the console that HostTest runs: giving heads, refusals,
 * usage, reload and tab completion. A line such as "Steve: /goldenheads give" issues the command
 * as that player, whose replies print after "[Steve]"; other lines run from the console.
 */
package club.telrotia.gheads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

class CommandTest extends HostTest {

    private static final String HEAD = "GOLDEN_APPLE x%d durability=0 name=§6Golden Head lores=[§7Heals and protects you.]";

    @Test
    void giveHandsHeadsToTheSenderOrTheNamedPlayerInStacksOf64() {
        run("join Steve", "join Alex", "perm Steve goldenheads.admin");
        assertEquals("[Steve] §aGolden heads given.\n", run("Steve: /goldenheads give"));
        assertEquals("[Steve] §aGolden heads given.\n", run("Steve: /goldenheads give 70"));
        assertEquals("§aGolden heads given.\n§aGolden heads given.\n", run("goldenheads give Alex", "goldenheads give Alex 3"));
        // A give with no amount hands one head, so Steve holds 1 + 70 = 71, split into a full
        // stack of 64 and one of 7; Alex gets 1 + 3 = 4 in a single slot.
        assertEquals(String.format("slot 0: " + HEAD + "\nslot 1: " + HEAD + "\n", 64, 7), run("show Steve"));
        assertEquals(String.format("slot 0: " + HEAD + "\n", 4), run("show Alex"));
    }

    @Test
    void refusalsAndUsage() {
        run("join Steve");
        assertEquals("[Steve] §cYou don't have permission.\n[Steve] §cYou don't have permission.\n",
                run("Steve: /goldenheads give", "Steve: /goldenheads reload"));
        assertEquals("", run("show Steve"));

        // 2304 heads are 36 full stacks of 64 and still fit, after which not even one more head
        // has room.
        assertEquals("§aGolden heads given.\n§cNo inventory space.\n", run("goldenheads give Steve 2304", "goldenheads give Steve 1"));

        String usage = "/goldenheads give [player] [amount] | reload\n";
        // Usage comes for no arguments, an unknown subcommand, and a console give that names no
        // player.
        assertEquals(usage + usage + usage, run("goldenheads", "goldenheads foo", "goldenheads give"));
    }

    @Test
    void reloadReadsTheConfigAgain() throws Exception {
        run("join Steve", "join Alex", "goldenheads give Steve 1");
        // A recipe without a key, added before the reload, shows that reload keeps other recipes
        // and leaves a single goldenheads recipe carrying the new result.
        Bukkit.getServer().addRecipe(new ShapedRecipe(new ItemStack(Material.GOLDEN_APPLE)).shape("G").setIngredient('G', Material.GOLD_INGOT));
        set("golden-head.craft.result.name", "&eShiny Head");
        set("golden-head.craft.result.lores", Arrays.asList("&7New lore"));
        set("golden-head.on-consume.potion-effects", Arrays.asList("speed:10:2"));
        set("golden-head.on-consume.actions", Arrays.asList("message: &aYum"));
        set("golden-head.death-event.drop.name", "&c<player> fell");
        set("golden-head.on-consume.cooldown.enabled", true);
        set("golden-head.on-consume.cooldown.time.amount", 90);

        assertEquals("§aGoldenHeads reloaded.\n§bCooldown System is §aenabled§b.\n", run("goldenheads reload"));
        String shiny = "GOLDEN_APPLE x1 durability=0 name=§eShiny Head lores=[§7New lore]";
        assertEquals("null G {G=GOLD_INGOT} -> GOLDEN_APPLE x1 durability=0\n"
                + "goldenheads:golden_head GGG/GHG/GGG {G=GOLD_INGOT, H=PLAYER_HEAD} -> " + shiny + "\n", run("recipes"));
        // The head given before the reload still has the old name, so eating it starts no
        // cooldown; the next eat uses the head given after the reload.
        run("eat Steve", "goldenheads give Steve 1");
        // A 90 second cooldown prints as 01:29 right after eating, like the times in CooldownTest.
        assertEquals("[Steve] §cNext golden head in 01:29.\n[Steve] §aYum\n", run("eat Steve"));
        // speed:10:2 gives 10 × 20 = 200 ticks at amplifier 2, the only effect listed.
        assertEquals("effect SPEED 200 ticks, amplifier 2\n", run("show Steve"));
        assertTrue(run("kill Alex").contains("name=§cAlex fell"));
    }

    @Test
    void tabCompletesTheSubcommandsThenTheOtherPlayers() {
        run("join Steve", "join Alex", "join Bob");
        // The first argument completes to the subcommands, the second to online players other than
        // the sender.
        assertEquals("[reload, give]\n[Alex, Bob]\n", run("tab Steve goldenheads ", "tab Steve goldenheads give "));
    }
}
